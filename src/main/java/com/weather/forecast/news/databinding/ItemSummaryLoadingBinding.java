/*
 * Binds a layout whose LinearLayout root must contain a CircularProgressIndicator with ID
 * summary_loading_indicator. The inflate methods create the layout and pass it to bind, which
 * checks for the indicator and keeps only the root; a missing indicator ends in a
 * NullPointerException naming its ID.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.weather.forecast.news.R;

public final class ItemSummaryLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemSummaryLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummaryLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSummaryLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_summary_loading, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSummaryLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The binding holds only the root, but this lookup still makes the indicator required:
      // removing it from the layout makes bind throw.
      id = R.id.summary_loading_indicator;
      CircularProgressIndicator summaryLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (summaryLoadingIndicator == null) {
        break missingId;
      }

      LinearLayout view = (LinearLayout) rootView;

      return new ItemSummaryLoadingBinding(view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

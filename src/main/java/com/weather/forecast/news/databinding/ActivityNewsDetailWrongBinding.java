/*
 * Binds the activity_news_detail_wrong layout, exposing its MaterialToolbar and WrongView under a
 * LinearLayout root. bind requires three children, detail_close, toolbar and web_wrong_view, but
 * keeps only the last two. detail_close must therefore stay in the layout even though no field
 * refers to it.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.weather.forecast.news.R;
import com.weather.forecast.news.ui.widget.WrongView;

public final class ActivityNewsDetailWrongBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, which throws ClassCastException for a root of any
   * other type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WrongView webWrongView;

  public ActivityNewsDetailWrongBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialToolbar toolbar, @NonNull WrongView webWrongView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webWrongView = webWrongView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailWrongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView with NullPointerException; with
    // false, the root is returned unattached.
    View root = inflater.inflate(R.layout.activity_news_detail_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsDetailWrongBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // detail_close is checked first, so if it and toolbar are both missing the message names
      // detail_close.
      id = R.id.detail_close;
      AppCompatImageView detailClose = ViewBindings.findChildViewById(rootView, id);
      if (detailClose == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_wrong_view;
      WrongView webWrongView = ViewBindings.findChildViewById(rootView, id);
      if (webWrongView == null) {
        break missingId;
      }

      return new ActivityNewsDetailWrongBinding((LinearLayout) rootView, toolbar, webWrongView);
    }
    // Builds the message from the resource name of the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

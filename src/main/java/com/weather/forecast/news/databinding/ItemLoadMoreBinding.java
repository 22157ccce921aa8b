/*
 * Holds direct references to the views of the item_load_more layout: a FrameLayout root with a
 * text label and a circular progress indicator. A binding is obtained either through inflate,
 * which builds the view tree, optionally adds it to a parent and then calls bind, or by calling
 * bind on a root that is already inflated. bind looks up each required child by id and throws
 * before construction if one is absent, so a binding that is returned has all three fields set.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.weather.forecast.news.R;

public final class ItemLoadMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView loadMoreLabel;

  @NonNull
  public final CircularProgressIndicator loadMoreProgressBar;

  public ItemLoadMoreBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView loadMoreLabel,
      @NonNull CircularProgressIndicator loadMoreProgressBar) {
    this.rootView = rootView;
    this.loadMoreLabel = loadMoreLabel;
    this.loadMoreProgressBar = loadMoreProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root. Attachment
    // stays false so that inflate returns the layout's own root rather than the parent, which is
    // what bind needs. A true attachToParent then adds the root afterwards, so it requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadMoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still holding the view that was not found.
    // Lookups run in order, so if both views are absent the label's id is the one reported.
    missingId: {
      id = R.id.load_more_label_tv;
      AppCompatTextView loadMoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLabel == null) {
        break missingId;
      }

      id = R.id.load_more_progress_bar;
      CircularProgressIndicator loadMoreProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgressBar == null) {
        break missingId;
      }

      // The root must actually be a FrameLayout, or this cast throws ClassCastException.
      return new ItemLoadMoreBinding((FrameLayout) rootView, loadMoreLabel, loadMoreProgressBar);
    }
    // getResourceName turns the int id back into its package:type/entry name, so the message names
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

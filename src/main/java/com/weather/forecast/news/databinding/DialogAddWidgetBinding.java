/*
 * Wraps an inflated dialog_add_widget tree whose root is a ConstraintLayout, exposing an add
 * button, a close icon, a description, a ViewPager2 and its IndicatorView. inflate always ends in
 * bind, which checks five IDs in a fixed order; the first one missing stops the search and is
 * reported by resource name in a NullPointerException. getRoot returns the root passed to bind.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.renrafen.lib.weather.widget.IndicatorView;
import com.weather.forecast.news.R;

/**
 * Binds the views of dialog_add_widget by ID.
 */
public final class DialogAddWidgetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Public, so a binding can also be built from views the caller already holds, bypassing the ID
   * checks in bind.
   */
  public DialogAddWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAdd,
      @NonNull IndicatorView indicatorView,
      @NonNull ImageView ivClose,
      @NonNull TextView tvDesc,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.indicatorView = indicatorView;
    this.ivClose = ivClose;
    this.tvDesc = tvDesc;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is this layout's own root; if attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_add_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order btnAdd, indicatorView, ivClose, tvDesc, viewPager2; if both ivClose and
    // viewPager2 were absent, only ivClose would be named.
    missingId: {
      id = R.id.btnAdd;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Runs only after all five lookups returned non-null; the root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogAddWidgetBinding((ConstraintLayout) rootView, btnAdd, indicatorView, ivClose, tvDesc, viewPager2);
    }
    // The same id variable that failed above is turned into a resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

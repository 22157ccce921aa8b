/*
 * Binds a layout that is inflated straight into a caller-supplied container rather than into a
 * root of its own. inflate adds the layout's views to parent and then binds parent itself, so
 * getRoot returns the caller's container. bind requires three children by ID, an image view, a
 * text view and a ConstraintLayout, and keeps the image and the ConstraintLayout.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

public final class LayoutChangeUnitBubbleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ConstraintLayout mainLayout;

  public LayoutChangeUnitBubbleBinding(@NonNull View rootView, @NonNull ImageView closeIv,
      @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChangeUnitBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because it becomes the binding's root; a null parent throws
    // NullPointerException naming parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so the new views are already under
    // parent when bind searches it.
    inflater.inflate(R.layout.layout_change_unit_bubble, parent);
    return LayoutChangeUnitBubbleBinding.bind(parent);
  }

  @NonNull
  public static LayoutChangeUnitBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // The binding keeps no field for this view, yet it is required: its absence makes bind
      // throw.
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      View view = rootView;

      return new LayoutChangeUnitBubbleBinding(view, closeIv, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

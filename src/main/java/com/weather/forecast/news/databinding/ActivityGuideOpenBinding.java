/*
 * Binds the activity_guide_open layout. inflate builds it and passes the root to bind, which
 * checks eight child ids in turn and builds the binding from a FrameLayout root and four of those
 * children. bgGuide, ivAppIcon, layoutContent and tvTitle are only checked for presence and are
 * not exposed as fields, yet removing any of them from the layout still makes bind throw.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.weather.forecast.news.R;

public final class ActivityGuideOpenBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so passing a root of another view type throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivHand;

  @NonNull
  public final SwitchMaterial switchMaterial;

  @NonNull
  public final TextView tvAppName;

  public ActivityGuideOpenBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull AppCompatImageView ivHand, @NonNull SwitchMaterial switchMaterial,
      @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHand = ivHand;
    this.switchMaterial = switchMaterial;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but a real parent still applies the parent's layout params. A
    // true attachToParent then needs parent to be non-null for addView.
    View root = inflater.inflate(R.layout.activity_guide_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideOpenBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, once the block is left by break, it identifies the first id
    // that returned null.
    int id;
    missingId: {
      // Order matters only for the error: if both bgGuide and tvTitle were missing, bgGuide is
      // reported because it is checked first.
      id = R.id.bgGuide;
      CardView bgGuide = ViewBindings.findChildViewById(rootView, id);
      if (bgGuide == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHand;
      AppCompatImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.switchMaterial;
      SwitchMaterial switchMaterial = ViewBindings.findChildViewById(rootView, id);
      if (switchMaterial == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityGuideOpenBinding((FrameLayout) rootView, ivClose, ivHand, switchMaterial,
          tvAppName);
    }
    // getResourceName turns the numeric id into a readable name, such as one ending in id/tvTitle,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

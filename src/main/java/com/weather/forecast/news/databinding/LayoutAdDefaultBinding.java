/*
 * Binds the layout_ad_default layout. Its LinearLayout root holds ADChoice and ADIcon images, an
 * action button, a title, a subtitle, a media container with an image, and a spacer. bind requires
 * all eight of these to be present but keeps only the root. The binding therefore confirms the
 * layout's shape without giving field access to its children, and callers who need them must look
 * them up from getRoot().
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R$id;
import com.weather.forecast.news.R$layout;
import com.weather.forecast.news.ui.widget.ADTextView;
import com.weather.forecast.news.ui.widget.RoundRectLayout;

public final class LayoutAdDefaultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Only the root is stored. The views checked in bind are dropped once the check succeeds.
   */
  public LayoutAdDefaultBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R$layout.layout_ad_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdDefaultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Views are checked in the order ADChoice, ADIcon, actionButton, mainTitle, mediaParent,
    // mediaView, space, subTitle, and only the first absent one is named in the exception.
    missingId: {
      id = R$id.ADChoice;
      AppCompatImageView aDChoice = ViewBindings.findChildViewById(rootView, id);
      if (aDChoice == null) {
        break missingId;
      }

      id = R$id.ADIcon;
      AppCompatImageView aDIcon = ViewBindings.findChildViewById(rootView, id);
      if (aDIcon == null) {
        break missingId;
      }

      id = R$id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R$id.mainTitle;
      // The lookup is assigned to ADTextView, so a mainTitle of any other class throws
      // ClassCastException here instead of reaching the missing-id message.
      ADTextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R$id.mediaParent;
      RoundRectLayout mediaParent = ViewBindings.findChildViewById(rootView, id);
      if (mediaParent == null) {
        break missingId;
      }

      id = R$id.mediaView;
      AppCompatImageView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R$id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R$id.subTitle;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // The root is cast only after every child check passes, so a root that is not a LinearLayout
      // fails after the id checks, not before them.
      return new LayoutAdDefaultBinding((LinearLayout) rootView);
    }
    // id still holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

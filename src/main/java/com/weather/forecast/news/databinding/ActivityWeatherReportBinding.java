/*
 * Binds the activity_weather_report layout: a LinearLayout root with a close image and an included
 * report card. The card is wrapped in its own LayoutWeatherReportBinding, so its views are reached
 * through layoutTop. bind checks ivClose, then the included root, then delegates to the nested
 * bind before casting the root.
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

import com.weather.forecast.news.R;

public final class ActivityWeatherReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * This is a nested binding that owns the card's child views, not a view itself.
   */
  @NonNull
  public final LayoutWeatherReportBinding layoutTop;

  public ActivityWeatherReportBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull LayoutWeatherReportBinding layoutTop) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutTop = layoutTop;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_weather_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      // The included layout is looked up as a plain View, because its type is settled by the
      // nested bind.
      View layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }
      // The nested bind checks its own children and throws for them. A missing tvWind inside the
      // card is therefore reported as tvWind, not as layoutTop.
      LayoutWeatherReportBinding binding_layoutTop = LayoutWeatherReportBinding.bind(layoutTop);

      LinearLayout rootView0 = (LinearLayout) rootView;

      return new ActivityWeatherReportBinding(rootView0, ivClose, binding_layoutTop);
    }
    // Only ivClose or layoutTop can be named here, since failures inside the card throw from the
    // nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

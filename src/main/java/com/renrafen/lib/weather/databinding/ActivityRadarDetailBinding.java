/*
 * Gives typed access to the radar-detail layout: a banner container, the radar view and a toolbar,
 * all inside a LinearLayout root. inflate delegates to bind, which finds the three children in
 * order. bind throws as soon as one is missing and otherwise wraps them together with the root.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.ui.radar.RadarView;
import com.renrafen.lib.weather.widget.WeatherToolbar;

public final class ActivityRadarDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as rootRadarDetail, because bind passes the cast
   * root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomBanner;

  @NonNull
  public final RadarView radarDetail;

  @NonNull
  public final WeatherToolbar radarToolbar;

  @NonNull
  public final LinearLayout rootRadarDetail;

  private ActivityRadarDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomBanner, @NonNull RadarView radarDetail,
      @NonNull WeatherToolbar radarToolbar, @NonNull LinearLayout rootRadarDetail) {
    this.rootView = rootView;
    this.bottomBanner = bottomBanner;
    this.radarDetail = radarDetail;
    this.radarToolbar = radarToolbar;
    this.rootRadarDetail = rootRadarDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRadarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRadarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the returned view is the layout root that bind searches.
    // Attachment, if requested, is done by hand below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_radar_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRadarDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; id holds the first one that is missing.
    int id;
    missingId: {
      id = R.id.bottom_banner;
      FrameLayout bottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomBanner == null) {
        break missingId;
      }

      id = R.id.radar_detail;
      RadarView radarDetail = ViewBindings.findChildViewById(rootView, id);
      if (radarDetail == null) {
        break missingId;
      }

      id = R.id.radar_toolbar;
      WeatherToolbar radarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (radarToolbar == null) {
        break missingId;
      }

      // The root is the layout's outer view rather than a child, so it is cast instead of looked
      // up. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout rootRadarDetail = (LinearLayout) rootView;

      return new ActivityRadarDetailBinding((LinearLayout) rootView, bottomBanner, radarDetail,
          radarToolbar, rootRadarDetail);
    }
    // Reached only through a break, with id set to the lookup that returned null. getResourceName
    // turns that ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

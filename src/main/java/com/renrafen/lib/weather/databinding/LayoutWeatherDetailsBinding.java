/*
 * Collects the weather-details panel's views: ten SimpleInfoView entries whose ids name
 * measurements such as humidity, pressure and wind, plus a details container, a title and a
 * divider. inflate merges the layout's views into the caller's parent and binds that parent. bind
 * resolves all thirteen views in declaration order and throws on the first absent one. Every field
 * is final and non-null, so a constructed binding always has the complete set.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.widget.SimpleInfoView;

public final class LayoutWeatherDetailsBinding implements ViewBinding {
  /**
   * Set to the parent by inflate, so getRoot returns the caller's container.
   */
  @NonNull
  private final View rootView;

  /**
   * Each SimpleInfoView field needs its id to resolve to a SimpleInfoView; a different view type
   * under that id makes bind throw ClassCastException instead of the missing-view
   * NullPointerException.
   */
  @NonNull
  public final SimpleInfoView layoutCloudCover;

  @NonNull
  public final SimpleInfoView layoutDewPoint;

  @NonNull
  public final SimpleInfoView layoutHumidity;

  @NonNull
  public final SimpleInfoView layoutPrecipitation;

  @NonNull
  public final SimpleInfoView layoutPressure;

  @NonNull
  public final SimpleInfoView layoutRealtime;

  @NonNull
  public final SimpleInfoView layoutUv;

  @NonNull
  public final SimpleInfoView layoutVisibility;

  @NonNull
  public final SimpleInfoView layoutWind;

  @NonNull
  public final SimpleInfoView layoutWindDirection;

  /**
   * Shares the ll_details id with the daily and hourly bindings.
   */
  @NonNull
  public final LinearLayoutCompat llDetails;

  @NonNull
  public final AppCompatTextView tvWeatherDetailsTitle;

  @NonNull
  public final AppCompatImageView weatherDetailDivider;

  private LayoutWeatherDetailsBinding(@NonNull View rootView,
      @NonNull SimpleInfoView layoutCloudCover, @NonNull SimpleInfoView layoutDewPoint,
      @NonNull SimpleInfoView layoutHumidity, @NonNull SimpleInfoView layoutPrecipitation,
      @NonNull SimpleInfoView layoutPressure, @NonNull SimpleInfoView layoutRealtime,
      @NonNull SimpleInfoView layoutUv, @NonNull SimpleInfoView layoutVisibility,
      @NonNull SimpleInfoView layoutWind, @NonNull SimpleInfoView layoutWindDirection,
      @NonNull LinearLayoutCompat llDetails, @NonNull AppCompatTextView tvWeatherDetailsTitle,
      @NonNull AppCompatImageView weatherDetailDivider) {
    this.rootView = rootView;
    this.layoutCloudCover = layoutCloudCover;
    this.layoutDewPoint = layoutDewPoint;
    this.layoutHumidity = layoutHumidity;
    this.layoutPrecipitation = layoutPrecipitation;
    this.layoutPressure = layoutPressure;
    this.layoutRealtime = layoutRealtime;
    this.layoutUv = layoutUv;
    this.layoutVisibility = layoutVisibility;
    this.layoutWind = layoutWind;
    this.layoutWindDirection = layoutWindDirection;
    this.llDetails = llDetails;
    this.tvWeatherDetailsTitle = tvWeatherDetailsTitle;
    this.weatherDetailDivider = weatherDetailDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Always attaches to parent and binds parent itself. Because existing children of parent are
   * searched first, an earlier view carrying one of these ids is picked instead of the newly
   * inflated one.
   */
  @NonNull
  public static LayoutWeatherDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Run-time guard; a null parent fails with the message "parent" before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_weather_details, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutWeatherDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.layout_cloud_cover;
      SimpleInfoView layoutCloudCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCloudCover == null) {
        break missingId;
      }

      id = R.id.layout_dew_point;
      SimpleInfoView layoutDewPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutDewPoint == null) {
        break missingId;
      }

      id = R.id.layout_humidity;
      SimpleInfoView layoutHumidity = ViewBindings.findChildViewById(rootView, id);
      if (layoutHumidity == null) {
        break missingId;
      }

      id = R.id.layout_precipitation;
      SimpleInfoView layoutPrecipitation = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrecipitation == null) {
        break missingId;
      }

      id = R.id.layout_pressure;
      SimpleInfoView layoutPressure = ViewBindings.findChildViewById(rootView, id);
      if (layoutPressure == null) {
        break missingId;
      }

      id = R.id.layout_realtime;
      SimpleInfoView layoutRealtime = ViewBindings.findChildViewById(rootView, id);
      if (layoutRealtime == null) {
        break missingId;
      }

      id = R.id.layout_uv;
      SimpleInfoView layoutUv = ViewBindings.findChildViewById(rootView, id);
      if (layoutUv == null) {
        break missingId;
      }

      id = R.id.layout_visibility;
      SimpleInfoView layoutVisibility = ViewBindings.findChildViewById(rootView, id);
      if (layoutVisibility == null) {
        break missingId;
      }

      id = R.id.layout_wind;
      SimpleInfoView layoutWind = ViewBindings.findChildViewById(rootView, id);
      if (layoutWind == null) {
        break missingId;
      }

      id = R.id.layout_wind_direction;
      SimpleInfoView layoutWindDirection = ViewBindings.findChildViewById(rootView, id);
      if (layoutWindDirection == null) {
        break missingId;
      }

      // If the root also contains a daily or hourly section, this may resolve to that section's
      // ll_details, whichever comes first under rootView.
      id = R.id.ll_details;
      LinearLayoutCompat llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.tv_weather_details_title;
      AppCompatTextView tvWeatherDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherDetailsTitle == null) {
        break missingId;
      }

      id = R.id.weather_detail_divider;
      AppCompatImageView weatherDetailDivider = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailDivider == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null.
      return new LayoutWeatherDetailsBinding(rootView, layoutCloudCover, layoutDewPoint,
          layoutHumidity, layoutPrecipitation, layoutPressure, layoutRealtime, layoutUv,
          layoutVisibility, layoutWind, layoutWindDirection, llDetails, tvWeatherDetailsTitle,
          weatherDetailDivider);
    }
    // Names the missing view, for example a message ending in id/layout_wind_direction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

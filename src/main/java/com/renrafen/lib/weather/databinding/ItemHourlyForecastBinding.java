/*
 * Binds the five views of the item_hourly_forecast layout, two images and three texts under a
 * ConstraintLayout root, into final fields. inflate creates the layout and hands its root to bind,
 * while bind can also be called on a root inflated elsewhere. Either way, construction succeeds
 * only when every view is found; otherwise an exception names the first missing one.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;

public final class ItemHourlyForecastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivRainProbabilityHourly;

  @NonNull
  public final AppCompatImageView ivWeather;

  @NonNull
  public final AppCompatTextView tvHourTemperature;

  @NonNull
  public final AppCompatTextView tvRainProbabilityHourly;

  @NonNull
  public final AppCompatTextView tvTime;

  private ItemHourlyForecastBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivRainProbabilityHourly, @NonNull AppCompatImageView ivWeather,
      @NonNull AppCompatTextView tvHourTemperature,
      @NonNull AppCompatTextView tvRainProbabilityHourly, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.ivRainProbabilityHourly = ivRainProbabilityHourly;
    this.ivWeather = ivWeather;
    this.tvHourTemperature = tvHourTemperature;
    this.tvRainProbabilityHourly = tvRainProbabilityHourly;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the root stays detached and has no
   * container layout params.
   */
  @NonNull
  public static ItemHourlyForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHourlyForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the explicit addView below rather than by the inflater, so a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_hourly_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHourlyForecastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_rain_probability_hourly;
      AppCompatImageView ivRainProbabilityHourly = ViewBindings.findChildViewById(rootView, id);
      if (ivRainProbabilityHourly == null) {
        break missingId;
      }

      id = R.id.iv_weather;
      AppCompatImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      id = R.id.tv_hour_temperature;
      AppCompatTextView tvHourTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvHourTemperature == null) {
        break missingId;
      }

      id = R.id.tv_rain_probability_hourly;
      AppCompatTextView tvRainProbabilityHourly = ViewBindings.findChildViewById(rootView, id);
      if (tvRainProbabilityHourly == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemHourlyForecastBinding((ConstraintLayout) rootView, ivRainProbabilityHourly,
          ivWeather, tvHourTemperature, tvRainProbabilityHourly, tvTime);
    }
    // Converts the remembered id to its resource name for the exception text, so a partial binding
    // is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

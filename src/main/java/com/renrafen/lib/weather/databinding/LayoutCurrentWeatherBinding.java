/*
 * Holds typed references to the current-weather section's views: temperature texts and icons, the
 * weather icon and text, rain probability, feels-like and last-update text, a Lottie view and the
 * alert widget. inflate adds the layout's views straight into the caller's parent and passes that
 * parent to bind. bind looks up all thirteen required views under it in a fixed order. An instance
 * exists only when every lookup succeeded; otherwise bind throws before constructing anything.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.ui.current.alert.SmallAlertWidget;

public final class LayoutCurrentWeatherBinding implements ViewBinding {
  /**
   * The view given to bind; for bindings made by inflate this is the caller's parent container,
   * not a view created here, so getRoot returns that container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivTemperatureHigh;

  @NonNull
  public final AppCompatImageView ivTemperatureLow;

  /**
   * Typed as LottieAnimationView, so the view found under iv_voice must be that class or a
   * subclass; any other type makes bind fail with a ClassCastException at the lookup instead of
   * the missing-view error.
   */
  @NonNull
  public final LottieAnimationView ivVoice;

  @NonNull
  public final AppCompatImageView ivWeather;

  @NonNull
  public final SmallAlertWidget llAlert;

  @NonNull
  public final AppCompatTextView tvFeelslike;

  /**
   * A plain TextView, unlike the AppCompatTextView fields, so any TextView subclass satisfies the
   * tv_last_update_time lookup.
   */
  @NonNull
  public final TextView tvLastUpdateTime;

  @NonNull
  public final AppCompatTextView tvRainProbability;

  @NonNull
  public final AppCompatTextView tvTemperature;

  @NonNull
  public final AppCompatTextView tvTemperatureHigh;

  @NonNull
  public final AppCompatTextView tvTemperatureLow;

  @NonNull
  public final AppCompatTextView tvTemperatureUnit;

  @NonNull
  public final AppCompatTextView tvWeather;

  private LayoutCurrentWeatherBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivTemperatureHigh, @NonNull AppCompatImageView ivTemperatureLow,
      @NonNull LottieAnimationView ivVoice, @NonNull AppCompatImageView ivWeather,
      @NonNull SmallAlertWidget llAlert, @NonNull AppCompatTextView tvFeelslike,
      @NonNull TextView tvLastUpdateTime, @NonNull AppCompatTextView tvRainProbability,
      @NonNull AppCompatTextView tvTemperature, @NonNull AppCompatTextView tvTemperatureHigh,
      @NonNull AppCompatTextView tvTemperatureLow, @NonNull AppCompatTextView tvTemperatureUnit,
      @NonNull AppCompatTextView tvWeather) {
    this.rootView = rootView;
    this.ivTemperatureHigh = ivTemperatureHigh;
    this.ivTemperatureLow = ivTemperatureLow;
    this.ivVoice = ivVoice;
    this.ivWeather = ivWeather;
    this.llAlert = llAlert;
    this.tvFeelslike = tvFeelslike;
    this.tvLastUpdateTime = tvLastUpdateTime;
    this.tvRainProbability = tvRainProbability;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureHigh = tvTemperatureHigh;
    this.tvTemperatureLow = tvTemperatureLow;
    this.tvTemperatureUnit = tvTemperatureUnit;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Always attaches: the views are added under parent and parent itself is bound. Calling this
   * twice on one parent adds a second copy, and the lookups may then resolve to views from the
   * earlier copy.
   */
  @NonNull
  public static LayoutCurrentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent", since the annotation alone does not stop a null
    // argument at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_current_weather, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCurrentWeatherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.iv_temperature_high;
      AppCompatImageView ivTemperatureHigh = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperatureHigh == null) {
        break missingId;
      }

      id = R.id.iv_temperature_low;
      AppCompatImageView ivTemperatureLow = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperatureLow == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      LottieAnimationView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_weather;
      AppCompatImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      id = R.id.ll_alert;
      SmallAlertWidget llAlert = ViewBindings.findChildViewById(rootView, id);
      if (llAlert == null) {
        break missingId;
      }

      id = R.id.tv_feelslike;
      AppCompatTextView tvFeelslike = ViewBindings.findChildViewById(rootView, id);
      if (tvFeelslike == null) {
        break missingId;
      }

      id = R.id.tv_last_update_time;
      TextView tvLastUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdateTime == null) {
        break missingId;
      }

      id = R.id.tv_rain_probability;
      AppCompatTextView tvRainProbability = ViewBindings.findChildViewById(rootView, id);
      if (tvRainProbability == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      AppCompatTextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_temperature_high;
      AppCompatTextView tvTemperatureHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureHigh == null) {
        break missingId;
      }

      id = R.id.tv_temperature_low;
      AppCompatTextView tvTemperatureLow = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureLow == null) {
        break missingId;
      }

      id = R.id.tv_temperature_unit;
      AppCompatTextView tvTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      AppCompatTextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null, which is what lets every field
      // be declared @NonNull.
      return new LayoutCurrentWeatherBinding(rootView, ivTemperatureHigh, ivTemperatureLow, ivVoice,
          ivWeather, llAlert, tvFeelslike, tvLastUpdateTime, tvRainProbability, tvTemperature,
          tvTemperatureHigh, tvTemperatureLow, tvTemperatureUnit, tvWeather);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // tv_weather gives a message ending in id/tv_weather rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

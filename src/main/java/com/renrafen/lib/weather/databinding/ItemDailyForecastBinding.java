/*
 * Binds the item_daily_forecast layout to typed final fields: a LinearLayout root with a
 * DailyTemperatureView, two image views and four text views. inflate creates the tree without
 * letting the inflater attach it and adds it to the parent only on request. It then passes the
 * root to bind. bind looks up each child in turn and either builds the binding or throws, naming
 * the first absent id.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.ui.daily.DailyTemperatureView;

/**
 * Unlike the alert item, this binding exposes no field for the root itself; the root is reachable
 * only through getRoot.
 */
public final class ItemDailyForecastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DailyTemperatureView dtv;

  @NonNull
  public final AppCompatImageView ivRainProbabilityDaily;

  @NonNull
  public final AppCompatImageView ivWeather;

  @NonNull
  public final AppCompatTextView tvDay;

  @NonNull
  public final AppCompatTextView tvRainProbabilityDaily;

  @NonNull
  public final AppCompatTextView tvTemperatureMax;

  @NonNull
  public final AppCompatTextView tvTemperatureMin;

  /**
   * Private; all seven children arrive non-null from bind, in the same order as the fields.
   */
  private ItemDailyForecastBinding(@NonNull LinearLayout rootView, @NonNull DailyTemperatureView dtv,
      @NonNull AppCompatImageView ivRainProbabilityDaily,
      @NonNull AppCompatImageView ivWeather, @NonNull AppCompatTextView tvDay,
      @NonNull AppCompatTextView tvRainProbabilityDaily,
      @NonNull AppCompatTextView tvTemperatureMax,
      @NonNull AppCompatTextView tvTemperatureMin) {
    this.rootView = rootView;
    this.dtv = dtv;
    this.ivRainProbabilityDaily = ivRainProbabilityDaily;
    this.ivWeather = ivWeather;
    this.tvDay = tvDay;
    this.tvRainProbabilityDaily = tvRainProbabilityDaily;
    this.tvTemperatureMax = tvTemperatureMax;
    this.tvTemperatureMin = tvTemperatureMin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent with a null parent fails at addView, so a parent is required whenever
   * attaching.
   */
  @NonNull
  public static ItemDailyForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here because with attach true the inflater returns the parent, and bind
    // would then search the parent instead of this item's root.
    View root = inflater.inflate(R.layout.item_daily_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyForecastBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in a fixed order from dtv to tv_temperature_min; if dtv and tv_day were both
    // missing, only dtv is reported, because the block exits at the first null.
    missingId: {
      id = R.id.dtv;
      DailyTemperatureView dtv = ViewBindings.findChildViewById(rootView, id);
      if (dtv == null) {
        break missingId;
      }

      id = R.id.iv_rain_probability_daily;
      AppCompatImageView ivRainProbabilityDaily = ViewBindings.findChildViewById(rootView, id);
      if (ivRainProbabilityDaily == null) {
        break missingId;
      }

      id = R.id.iv_weather;
      AppCompatImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      id = R.id.tv_day;
      AppCompatTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_rain_probability_daily;
      AppCompatTextView tvRainProbabilityDaily = ViewBindings.findChildViewById(rootView, id);
      if (tvRainProbabilityDaily == null) {
        break missingId;
      }

      id = R.id.tv_temperature_max;
      AppCompatTextView tvTemperatureMax = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureMax == null) {
        break missingId;
      }

      id = R.id.tv_temperature_min;
      AppCompatTextView tvTemperatureMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureMin == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups, so a root that is not a LinearLayout
      // surfaces as ClassCastException only once every child was found.
      return new ItemDailyForecastBinding((LinearLayout) rootView, dtv, ivRainProbabilityDaily,
          ivWeather, tvDay, tvRainProbabilityDaily, tvTemperatureMax, tvTemperatureMin);
    }
    // id still holds the failed lookup; getResourceName converts it into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

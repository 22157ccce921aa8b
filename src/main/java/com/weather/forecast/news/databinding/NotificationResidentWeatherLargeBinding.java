/*
 * Builds or wraps the large resident weather layout and returns a binding exposing only its
 * LinearLayout root. The inflate overloads create the tree and hand it to bind, which requires the
 * city, first divider, state, temperature, rainfall and attention views and, for each of the first
 * through fifth slots, an icon, a label and a temperature text. Of all the lookups, only divider2
 * may be missing. The checks run in a fixed order, the first absent view is reported through a
 * NullPointerException, and found views are discarded.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

public final class NotificationResidentWeatherLargeBinding implements ViewBinding {
  /**
   * The layout's root; bind requires it to be a LinearLayout, and it is the only view the binding
   * holds.
   */
  @NonNull
  public final LinearLayout rootView;

  public NotificationResidentWeatherLargeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationResidentWeatherLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationResidentWeatherLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout root instead of the parent,
    // keeping bind on the right view; the parent is attached by hand below only on request.
    View root = inflater.inflate(R.layout.notification_resident_weather_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationResidentWeatherLargeBinding bind(@NonNull View rootView) {
    // Checks each required child view; the first missing one has its ID reported below.
    // Optional views are looked up without a check.
    int id;
    // A break skips the return and lands on the throw with id still holding the ID last tried, so
    // the message names the first missing view in check order.
    missingId: {
      id = R.id.resident_weather_city_tv;
      TextView residentWeatherCityTv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherCityTv == null) {
        break missingId;
      }

      // Unlike the smaller resident weather layout, the divider is required here.
      id = R.id.resident_weather_divider;
      ImageView residentWeatherDivider = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherDivider == null) {
        break missingId;
      }

      // The second divider is the sole optional view; a null result leaves id unchanged and is
      // ignored.
      ImageView residentWeatherDivider2 =
          ViewBindings.findChildViewById(rootView, R.id.resident_weather_divider2);

      // Slot checks follow alphabetical ID order (fifth, first, fourth, second, third), not
      // numeric order, so if both the first and fifth icons are missing, the exception names the
      // fifth.
      id = R.id.resident_weather_fifth_iv;
      ImageView residentWeatherFifthIv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherFifthIv == null) {
        break missingId;
      }

      id = R.id.resident_weather_fifth_temperature_tv;
      TextView residentWeatherFifthTemperatureTv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherFifthTemperatureTv == null) {
        break missingId;
      }

      id = R.id.resident_weather_fifth_tv;
      TextView residentWeatherFifthTv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherFifthTv == null) {
        break missingId;
      }

      id = R.id.resident_weather_first_iv;
      ImageView residentWeatherFirstIv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherFirstIv == null) {
        break missingId;
      }

      id = R.id.resident_weather_first_temperature_tv;
      TextView residentWeatherFirstTemperatureTv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherFirstTemperatureTv == null) {
        break missingId;
      }

      id = R.id.resident_weather_first_tv;
      TextView residentWeatherFirstTv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherFirstTv == null) {
        break missingId;
      }

      id = R.id.resident_weather_fourth_iv;
      ImageView residentWeatherFourthIv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherFourthIv == null) {
        break missingId;
      }

      id = R.id.resident_weather_fourth_temperature_tv;
      TextView residentWeatherFourthTemperatureTv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherFourthTemperatureTv == null) {
        break missingId;
      }

      id = R.id.resident_weather_fourth_tv;
      TextView residentWeatherFourthTv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherFourthTv == null) {
        break missingId;
      }

      // Rainfall, state and temperature views fall between the fourth and second slots because of
      // the same alphabetical order.
      id = R.id.resident_weather_rainfall_iv;
      ImageView residentWeatherRainfallIv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherRainfallIv == null) {
        break missingId;
      }

      id = R.id.resident_weather_rainfall_tv;
      TextView residentWeatherRainfallTv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherRainfallTv == null) {
        break missingId;
      }

      id = R.id.resident_weather_second_iv;
      ImageView residentWeatherSecondIv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherSecondIv == null) {
        break missingId;
      }

      id = R.id.resident_weather_second_temperature_tv;
      TextView residentWeatherSecondTemperatureTv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherSecondTemperatureTv == null) {
        break missingId;
      }

      id = R.id.resident_weather_second_tv;
      TextView residentWeatherSecondTv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherSecondTv == null) {
        break missingId;
      }

      id = R.id.resident_weather_state_iv;
      ImageView residentWeatherStateIv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherStateIv == null) {
        break missingId;
      }

      id = R.id.resident_weather_state_tv;
      TextView residentWeatherStateTv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherStateTv == null) {
        break missingId;
      }

      id = R.id.resident_weather_temperature_iv;
      ImageView residentWeatherTemperatureIv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherTemperatureIv == null) {
        break missingId;
      }

      id = R.id.resident_weather_temperature_range_tv;
      TextView residentWeatherTemperatureRangeTv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherTemperatureRangeTv == null) {
        break missingId;
      }

      id = R.id.resident_weather_temperature_tv;
      TextView residentWeatherTemperatureTv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherTemperatureTv == null) {
        break missingId;
      }

      id = R.id.resident_weather_third_iv;
      ImageView residentWeatherThirdIv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherThirdIv == null) {
        break missingId;
      }

      id = R.id.resident_weather_third_temperature_tv;
      TextView residentWeatherThirdTemperatureTv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherThirdTemperatureTv == null) {
        break missingId;
      }

      id = R.id.resident_weather_third_tv;
      TextView residentWeatherThirdTv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherThirdTv == null) {
        break missingId;
      }

      // The attention text is the last check; getting past it means every required view exists.
      id = R.id.tvAttention;
      TextView tvAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvAttention == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other type throws ClassCastException here rather
      // than the missing-view exception.
      return new NotificationResidentWeatherLargeBinding((LinearLayout) rootView);
    }
    // getResourceName turns the int ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds or wraps the resident weather layout and returns a binding that exposes only its
 * LinearLayout root. The inflate overloads create the tree and pass it to bind, which insists on
 * the city, weather state icon and text, temperature text and attention views, throwing on the
 * first one absent. The divider, rainfall icon and text, temperature icon and range views are
 * looked up but may be missing, and none of the found views is stored.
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

public final class NotificationResidentWeatherBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public NotificationResidentWeatherBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationResidentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationResidentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout root, not the parent, which
    // bind needs; the parent only supplies layout params and is attached below when asked.
    View root = inflater.inflate(R.layout.notification_resident_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationResidentWeatherBinding bind(@NonNull View rootView) {
    // Checks each required child view; the first missing one has its ID reported below.
    // Optional views are looked up without a check.
    int id;
    // A break leaves id at the ID just tried, so the exception below names that view; with no
    // state text, for example, the message ends with the resource name of
    // R.id.resident_weather_state_tv.
    missingId: {
      id = R.id.resident_weather_city_tv;
      TextView residentWeatherCityTv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherCityTv == null) {
        break missingId;
      }

      // Optional lookups never assign id, so a null result here can never be the ID reported in
      // the exception.
      ImageView residentWeatherDivider =
          ViewBindings.findChildViewById(rootView, R.id.resident_weather_divider);

      ImageView residentWeatherRainfallIv =
          ViewBindings.findChildViewById(rootView, R.id.resident_weather_rainfall_iv);

      TextView residentWeatherRainfallTv =
          ViewBindings.findChildViewById(rootView, R.id.resident_weather_rainfall_tv);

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

      ImageView residentWeatherTemperatureIv =
          ViewBindings.findChildViewById(rootView, R.id.resident_weather_temperature_iv);

      TextView residentWeatherTemperatureRangeTv =
          ViewBindings.findChildViewById(rootView, R.id.resident_weather_temperature_range_tv);

      id = R.id.resident_weather_temperature_tv;
      TextView residentWeatherTemperatureTv = ViewBindings.findChildViewById(rootView, id);
      if (residentWeatherTemperatureTv == null) {
        break missingId;
      }

      id = R.id.tvAttention;
      TextView tvAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvAttention == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException after
      // every required child was found.
      return new NotificationResidentWeatherBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

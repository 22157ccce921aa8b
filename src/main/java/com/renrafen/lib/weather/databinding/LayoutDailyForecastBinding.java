/*
 * Holds typed references to the daily-forecast section's views: a divider image, a details
 * container, the RecyclerView listing the days and its heading text. inflate places the layout's
 * views directly into the caller's parent and binds against that parent. bind throws a
 * NullPointerException naming the first absent id rather than returning a partly filled binding.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;

public final class LayoutDailyForecastBinding implements ViewBinding {
  /**
   * Set to the parent by inflate, so getRoot returns the caller's container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView dailyForecastDivider;

  @NonNull
  public final LinearLayoutCompat llDetails;

  @NonNull
  public final RecyclerView rvDailyForecast;

  @NonNull
  public final AppCompatTextView tvDailyForecast;

  private LayoutDailyForecastBinding(@NonNull View rootView,
      @NonNull AppCompatImageView dailyForecastDivider, @NonNull LinearLayoutCompat llDetails,
      @NonNull RecyclerView rvDailyForecast, @NonNull AppCompatTextView tvDailyForecast) {
    this.rootView = rootView;
    this.dailyForecastDivider = dailyForecastDivider;
    this.llDetails = llDetails;
    this.rvDailyForecast = rvDailyForecast;
    this.tvDailyForecast = tvDailyForecast;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDailyForecastBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit run-time guard; a null parent fails here with the message "parent" before anything
    // is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_daily_forecast, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutDailyForecastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.daily_forecast_divider;
      AppCompatImageView dailyForecastDivider = ViewBindings.findChildViewById(rootView, id);
      if (dailyForecastDivider == null) {
        break missingId;
      }

      // ll_details is also looked up by the hourly-forecast and weather-details bindings. The
      // search covers everything under rootView, so a root holding more than one of these sections
      // yields whichever ll_details is found first.
      id = R.id.ll_details;
      LinearLayoutCompat llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.rv_daily_forecast;
      RecyclerView rvDailyForecast = ViewBindings.findChildViewById(rootView, id);
      if (rvDailyForecast == null) {
        break missingId;
      }

      id = R.id.tv_daily_forecast;
      AppCompatTextView tvDailyForecast = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyForecast == null) {
        break missingId;
      }

      // Only reached after all four lookups succeeded.
      return new LayoutDailyForecastBinding(rootView, dailyForecastDivider, llDetails,
          rvDailyForecast, tvDailyForecast);
    }
    // Converts the failing id to its resource name so the message identifies the view, for example
    // ending in id/rv_daily_forecast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

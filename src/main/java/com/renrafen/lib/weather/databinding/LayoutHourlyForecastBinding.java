/*
 * Gives callers typed access to the hourly-forecast section: its divider, details container,
 * hourly RecyclerView and heading. inflate attaches the layout's views under an existing parent
 * and binds against that parent, so the binding's root is the caller's container. bind checks the
 * four ids in declaration order and throws on the first one it cannot find.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;

public final class LayoutHourlyForecastBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as plain ImageView, whereas the daily binding's divider is an AppCompatImageView; the
   * view under hourly_forecast_divider only has to be some ImageView.
   */
  @NonNull
  public final ImageView hourlyForecastDivider;

  @NonNull
  public final LinearLayoutCompat llDetails;

  @NonNull
  public final RecyclerView rvHourlyForecast;

  @NonNull
  public final AppCompatTextView tvHourlyForecast;

  private LayoutHourlyForecastBinding(@NonNull View rootView,
      @NonNull ImageView hourlyForecastDivider, @NonNull LinearLayoutCompat llDetails,
      @NonNull RecyclerView rvHourlyForecast, @NonNull AppCompatTextView tvHourlyForecast) {
    this.rootView = rootView;
    this.hourlyForecastDivider = hourlyForecastDivider;
    this.llDetails = llDetails;
    this.rvHourlyForecast = rvHourlyForecast;
    this.tvHourlyForecast = tvHourlyForecast;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHourlyForecastBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit run-time guard; a null parent fails here with the message "parent" before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_hourly_forecast, parent);
    // parent, not a newly created view, becomes the root, so any children it already had are
    // searched too.
    return bind(parent);
  }

  @NonNull
  public static LayoutHourlyForecastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.hourly_forecast_divider;
      ImageView hourlyForecastDivider = ViewBindings.findChildViewById(rootView, id);
      if (hourlyForecastDivider == null) {
        break missingId;
      }

      // Same id as in the daily and details bindings; the first ll_details found under rootView
      // wins, so bind against a root that holds only this section.
      id = R.id.ll_details;
      LinearLayoutCompat llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.rv_hourly_forecast;
      RecyclerView rvHourlyForecast = ViewBindings.findChildViewById(rootView, id);
      if (rvHourlyForecast == null) {
        break missingId;
      }

      id = R.id.tv_hourly_forecast;
      AppCompatTextView tvHourlyForecast = ViewBindings.findChildViewById(rootView, id);
      if (tvHourlyForecast == null) {
        break missingId;
      }

      return new LayoutHourlyForecastBinding(rootView, hourlyForecastDivider, llDetails,
          rvHourlyForecast, tvHourlyForecast);
    }
    // Names the missing view, for example a message ending in id/rv_hourly_forecast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

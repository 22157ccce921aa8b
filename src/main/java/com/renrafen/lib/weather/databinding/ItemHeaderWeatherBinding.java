/*
 * Holds typed references to the views of the item_header_weather layout: a ConstraintLayout root
 * containing a card, three SimpleInfoView rows, a background frame, two images, an alert widget,
 * lineL and lineR, an hourly RecyclerView and three temperature texts. Callers either use an
 * inflate overload, which creates the layout and passes its root to bind, or call bind directly on
 * a root inflated elsewhere. bind resolves every required view once before construction. After
 * that, all public fields are non-null and, being final, keep pointing at the same views for the
 * life of the binding.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.ui.current.alert.SmallAlertWidget;
import com.renrafen.lib.weather.widget.SimpleInfoView;

public final class ItemHeaderWeatherBinding implements ViewBinding {
  /**
   * The root of the inflated layout; layoutWeatherHeader refers to this same object because bind
   * takes it directly from the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final SimpleInfoView headerInfoDate;

  @NonNull
  public final SimpleInfoView headerInfoHL;

  @NonNull
  public final SimpleInfoView headerInfoHumidity;

  @NonNull
  public final FrameLayout headerWeatherBackground;

  @NonNull
  public final AppCompatImageView ivHeaderBackground;

  @NonNull
  public final AppCompatImageView ivHeaderWeather;

  @NonNull
  public final SmallAlertWidget layoutHeaderAlert;

  /**
   * Same instance as the private root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout layoutWeatherHeader;

  @NonNull
  public final View lineL;

  @NonNull
  public final View lineR;

  @NonNull
  public final RecyclerView rvHeaderHourlyForecast;

  @NonNull
  public final AppCompatTextView tvHeaderFeelslike;

  @NonNull
  public final AppCompatTextView tvHeaderTemperature;

  @NonNull
  public final AppCompatTextView tvHeaderTemperatureUnit;

  private ItemHeaderWeatherBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cv,
      @NonNull SimpleInfoView headerInfoDate, @NonNull SimpleInfoView headerInfoHL,
      @NonNull SimpleInfoView headerInfoHumidity, @NonNull FrameLayout headerWeatherBackground,
      @NonNull AppCompatImageView ivHeaderBackground, @NonNull AppCompatImageView ivHeaderWeather,
      @NonNull SmallAlertWidget layoutHeaderAlert,
      @NonNull ConstraintLayout layoutWeatherHeader, @NonNull View lineL, @NonNull View lineR,
      @NonNull RecyclerView rvHeaderHourlyForecast, @NonNull AppCompatTextView tvHeaderFeelslike,
      @NonNull AppCompatTextView tvHeaderTemperature,
      @NonNull AppCompatTextView tvHeaderTemperatureUnit) {
    this.rootView = rootView;
    this.cv = cv;
    this.headerInfoDate = headerInfoDate;
    this.headerInfoHL = headerInfoHL;
    this.headerInfoHumidity = headerInfoHumidity;
    this.headerWeatherBackground = headerWeatherBackground;
    this.ivHeaderBackground = ivHeaderBackground;
    this.ivHeaderWeather = ivHeaderWeather;
    this.layoutHeaderAlert = layoutHeaderAlert;
    this.layoutWeatherHeader = layoutWeatherHeader;
    this.lineL = lineL;
    this.lineR = lineR;
    this.rvHeaderHourlyForecast = rvHeaderHourlyForecast;
    this.tvHeaderFeelslike = tvHeaderFeelslike;
    this.tvHeaderTemperature = tvHeaderTemperature;
    this.tvHeaderTemperatureUnit = tvHeaderTemperatureUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static ItemHeaderWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from
    // parent's type without adding the view. Attaching then happens explicitly, only when
    // attachToParent is true, and that case needs a non-null parent or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_header_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and builds the binding only when all are found;
   * rootView must be a ConstraintLayout or the casts throw ClassCastException.
   */
  @NonNull
  public static ItemHeaderWeatherBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still names the view that was not
    // found.
    int id;
    // The labeled block acts as one failure exit: any null lookup breaks out to the throw below
    // and skips the constructor. Only the first missing view in lookup order is reported; if cv
    // and line_l are both absent, the error names cv.
    missingId: {
      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.header_info_date;
      SimpleInfoView headerInfoDate = ViewBindings.findChildViewById(rootView, id);
      if (headerInfoDate == null) {
        break missingId;
      }

      id = R.id.header_info_h_l;
      SimpleInfoView headerInfoHL = ViewBindings.findChildViewById(rootView, id);
      if (headerInfoHL == null) {
        break missingId;
      }

      id = R.id.header_info_humidity;
      SimpleInfoView headerInfoHumidity = ViewBindings.findChildViewById(rootView, id);
      if (headerInfoHumidity == null) {
        break missingId;
      }

      id = R.id.header_weather_background;
      FrameLayout headerWeatherBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerWeatherBackground == null) {
        break missingId;
      }

      id = R.id.iv_header_background;
      AppCompatImageView ivHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBackground == null) {
        break missingId;
      }

      id = R.id.iv_header_weather;
      AppCompatImageView ivHeaderWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderWeather == null) {
        break missingId;
      }

      id = R.id.layout_header_alert;
      SmallAlertWidget layoutHeaderAlert = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderAlert == null) {
        break missingId;
      }

      // findChildViewById searches only the descendants of rootView, so the root itself is used as
      // layoutWeatherHeader, with no lookup or null check.
      ConstraintLayout layoutWeatherHeader = (ConstraintLayout) rootView;

      id = R.id.line_l;
      View lineL = ViewBindings.findChildViewById(rootView, id);
      if (lineL == null) {
        break missingId;
      }

      id = R.id.line_r;
      View lineR = ViewBindings.findChildViewById(rootView, id);
      if (lineR == null) {
        break missingId;
      }

      id = R.id.rv_header_hourly_forecast;
      RecyclerView rvHeaderHourlyForecast = ViewBindings.findChildViewById(rootView, id);
      if (rvHeaderHourlyForecast == null) {
        break missingId;
      }

      id = R.id.tv_header_feelslike;
      AppCompatTextView tvHeaderFeelslike = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderFeelslike == null) {
        break missingId;
      }

      id = R.id.tv_header_temperature;
      AppCompatTextView tvHeaderTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTemperature == null) {
        break missingId;
      }

      id = R.id.tv_header_temperature_unit;
      AppCompatTextView tvHeaderTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTemperatureUnit == null) {
        break missingId;
      }

      return new ItemHeaderWeatherBinding((ConstraintLayout) rootView, cv, headerInfoDate,
          headerInfoHL, headerInfoHumidity, headerWeatherBackground, ivHeaderBackground,
          ivHeaderWeather, layoutHeaderAlert, layoutWeatherHeader, lineL, lineR,
          rvHeaderHourlyForecast, tvHeaderFeelslike, tvHeaderTemperature, tvHeaderTemperatureUnit);
    }
    // getResourceName turns the numeric id into its full resource name, which ends in id/line_r
    // when line_r is the missing view, so the message is readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

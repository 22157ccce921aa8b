/*
 * Binds the fragment_weather layout to typed, final references so callers reach each child view
 * without repeated lookups. The two inflate methods build the view tree from that layout and pass
 * its root to bind. bind can also be called directly on a tree inflated elsewhere. It looks up
 * every required child by id and then calls the private constructor with all of them. If any child
 * is absent, no binding is created and a NullPointerException names the first missing id.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.ui.aqi.AqiInfoView;
import com.renrafen.lib.weather.ui.current.CurrentWeatherView;
import com.renrafen.lib.weather.ui.daily.DailyForecastView;
import com.renrafen.lib.weather.ui.detail.WeatherDetailView;
import com.renrafen.lib.weather.ui.hourly.HourlyForecastView;
import com.renrafen.lib.weather.ui.moon.MoonInfoView;
import com.renrafen.lib.weather.ui.radar.RadarContainerView;
import com.renrafen.lib.weather.ui.rain.RainPrecipitationCard;
import com.renrafen.lib.weather.ui.sun.SunRiseSetView;
import com.renrafen.lib.weather.ui.widget.AddWidgetView;
import com.renrafen.lib.weather.widget.CustomSwipeRefreshLayout;
import com.renrafen.lib.weather.widget.WeatherDividerLine;

/**
 * Holds one reference per required child plus the root, all set once in the constructor and never
 * reassigned.
 */
public final class FragmentWeatherBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as the public root field,
   * since bind casts the single rootView for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AddWidgetView addWidgetView;

  @NonNull
  public final AqiInfoView aqiInfoView;

  @NonNull
  public final FrameLayout bottomBanner;

  @NonNull
  public final RainPrecipitationCard cardRainPrecipitation;

  @NonNull
  public final CurrentWeatherView currentWeatherView;

  @NonNull
  public final DailyForecastView dailyForecastView;

  @NonNull
  public final HourlyForecastView hourlyForecastView;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivLocation;

  @NonNull
  public final AppCompatImageView ivLocationDown;

  @NonNull
  public final AppCompatImageView ivUnitSettings;

  @NonNull
  public final RadarContainerView layoutWeatherRadar;

  @NonNull
  public final WeatherDividerLine lineAqi;

  @NonNull
  public final WeatherDividerLine lineCurrent;

  @NonNull
  public final WeatherDividerLine lineDaily;

  @NonNull
  public final WeatherDividerLine lineDetail;

  @NonNull
  public final WeatherDividerLine lineHourly;

  @NonNull
  public final WeatherDividerLine linePrecipitation;

  @NonNull
  public final WeatherDividerLine lineRadar;

  @NonNull
  public final WeatherDividerLine lineSun;

  @NonNull
  public final WeatherDividerLine lineWidget;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final MoonInfoView moonInfoView;

  /**
   * Public alias for the root FrameLayout; bind takes it from the root view itself rather than
   * from a child lookup, so it can never be the missing view.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final SunRiseSetView sunRiseSetView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvLocation;

  @NonNull
  public final NestedScrollView weatherBackground;

  @NonNull
  public final WeatherDetailView weatherDetailView;

  @NonNull
  public final CustomSwipeRefreshLayout weatherRefreshLayout;

  /**
   * Private so instances only come from bind, which ensures each argument was found before a
   * binding exists; arguments are matched by position and must follow this parameter order.
   */
  private FragmentWeatherBinding(@NonNull FrameLayout rootView, @NonNull AddWidgetView addWidgetView,
      @NonNull AqiInfoView aqiInfoView, @NonNull FrameLayout bottomBanner,
      @NonNull RainPrecipitationCard cardRainPrecipitation,
      @NonNull CurrentWeatherView currentWeatherView, @NonNull DailyForecastView dailyForecastView,
      @NonNull HourlyForecastView hourlyForecastView, @NonNull AppCompatImageView ivBackground,
      @NonNull AppCompatImageView ivLocation, @NonNull AppCompatImageView ivLocationDown,
      @NonNull AppCompatImageView ivUnitSettings,
      @NonNull RadarContainerView layoutWeatherRadar, @NonNull WeatherDividerLine lineAqi,
      @NonNull WeatherDividerLine lineCurrent, @NonNull WeatherDividerLine lineDaily,
      @NonNull WeatherDividerLine lineDetail, @NonNull WeatherDividerLine lineHourly,
      @NonNull WeatherDividerLine linePrecipitation, @NonNull WeatherDividerLine lineRadar,
      @NonNull WeatherDividerLine lineSun, @NonNull WeatherDividerLine lineWidget,
      @NonNull LinearLayout llLocation, @NonNull MoonInfoView moonInfoView,
      @NonNull FrameLayout root, @NonNull SunRiseSetView sunRiseSetView, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvLocation, @NonNull NestedScrollView weatherBackground,
      @NonNull WeatherDetailView weatherDetailView,
      @NonNull CustomSwipeRefreshLayout weatherRefreshLayout) {
    this.rootView = rootView;
    this.addWidgetView = addWidgetView;
    this.aqiInfoView = aqiInfoView;
    this.bottomBanner = bottomBanner;
    this.cardRainPrecipitation = cardRainPrecipitation;
    this.currentWeatherView = currentWeatherView;
    this.dailyForecastView = dailyForecastView;
    this.hourlyForecastView = hourlyForecastView;
    this.ivBackground = ivBackground;
    this.ivLocation = ivLocation;
    this.ivLocationDown = ivLocationDown;
    this.ivUnitSettings = ivUnitSettings;
    this.layoutWeatherRadar = layoutWeatherRadar;
    this.lineAqi = lineAqi;
    this.lineCurrent = lineCurrent;
    this.lineDaily = lineDaily;
    this.lineDetail = lineDetail;
    this.lineHourly = lineHourly;
    this.linePrecipitation = linePrecipitation;
    this.lineRadar = lineRadar;
    this.lineSun = lineSun;
    this.lineWidget = lineWidget;
    this.llLocation = llLocation;
    this.moonInfoView = moonInfoView;
    this.root = root;
    this.sunRiseSetView = sunRiseSetView;
    this.toolbar = toolbar;
    this.tvLocation = tvLocation;
    this.weatherBackground = weatherBackground;
    this.weatherDetailView = weatherDetailView;
    this.weatherRefreshLayout = weatherRefreshLayout;
  }

  /**
   * Returns the FrameLayout that bind received, the top of the bound tree.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root is inflated without parent-derived layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is
   * dereferenced in that case.
   */
  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, because LayoutInflater.inflate with
    // attach true returns the parent rather than the new root, and bind needs the layout's own
    // root; passing parent still lets the root's layout params be generated from it.
    View root = inflater.inflate(R.layout.fragment_weather, parent, false);
    if (attachToParent) {
      // Attaches manually after inflation, giving the same end result as letting the inflater
      // attach.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children one by one in a fixed order and stops at the first absent one, so only that id
   * is reported even if several are missing. Example: in a tree lacking only aqi_info_view, the
   * add_widget_view lookup succeeds, id becomes R.id.aqi_info_view, that lookup returns null, and
   * the exception names aqi_info_view.
   */
  @NonNull
  public static FragmentWeatherBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Labeled block used for early exit: every null check jumps past the return to the throw
    // below, with id still holding the lookup that failed.
    missingId: {
      // id is assigned before each lookup so that, on a break, it identifies exactly the view that
      // was not found.
      id = R.id.add_widget_view;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches.
      AddWidgetView addWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (addWidgetView == null) {
        break missingId;
      }

      id = R.id.aqi_info_view;
      AqiInfoView aqiInfoView = ViewBindings.findChildViewById(rootView, id);
      if (aqiInfoView == null) {
        break missingId;
      }

      id = R.id.bottom_banner;
      FrameLayout bottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomBanner == null) {
        break missingId;
      }

      id = R.id.card_rain_precipitation;
      RainPrecipitationCard cardRainPrecipitation = ViewBindings.findChildViewById(rootView, id);
      if (cardRainPrecipitation == null) {
        break missingId;
      }

      id = R.id.current_weather_view;
      CurrentWeatherView currentWeatherView = ViewBindings.findChildViewById(rootView, id);
      if (currentWeatherView == null) {
        break missingId;
      }

      id = R.id.daily_forecast_view;
      DailyForecastView dailyForecastView = ViewBindings.findChildViewById(rootView, id);
      if (dailyForecastView == null) {
        break missingId;
      }

      id = R.id.hourly_forecast_view;
      HourlyForecastView hourlyForecastView = ViewBindings.findChildViewById(rootView, id);
      if (hourlyForecastView == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_location;
      AppCompatImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_location_down;
      AppCompatImageView ivLocationDown = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationDown == null) {
        break missingId;
      }

      id = R.id.iv_unit_settings;
      AppCompatImageView ivUnitSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivUnitSettings == null) {
        break missingId;
      }

      id = R.id.layout_weather_radar;
      RadarContainerView layoutWeatherRadar = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeatherRadar == null) {
        break missingId;
      }

      id = R.id.line_aqi;
      WeatherDividerLine lineAqi = ViewBindings.findChildViewById(rootView, id);
      if (lineAqi == null) {
        break missingId;
      }

      id = R.id.line_current;
      WeatherDividerLine lineCurrent = ViewBindings.findChildViewById(rootView, id);
      if (lineCurrent == null) {
        break missingId;
      }

      id = R.id.line_daily;
      WeatherDividerLine lineDaily = ViewBindings.findChildViewById(rootView, id);
      if (lineDaily == null) {
        break missingId;
      }

      id = R.id.line_detail;
      WeatherDividerLine lineDetail = ViewBindings.findChildViewById(rootView, id);
      if (lineDetail == null) {
        break missingId;
      }

      id = R.id.line_hourly;
      WeatherDividerLine lineHourly = ViewBindings.findChildViewById(rootView, id);
      if (lineHourly == null) {
        break missingId;
      }

      id = R.id.line_precipitation;
      WeatherDividerLine linePrecipitation = ViewBindings.findChildViewById(rootView, id);
      if (linePrecipitation == null) {
        break missingId;
      }

      id = R.id.line_radar;
      WeatherDividerLine lineRadar = ViewBindings.findChildViewById(rootView, id);
      if (lineRadar == null) {
        break missingId;
      }

      id = R.id.line_sun;
      WeatherDividerLine lineSun = ViewBindings.findChildViewById(rootView, id);
      if (lineSun == null) {
        break missingId;
      }

      id = R.id.line_widget;
      WeatherDividerLine lineWidget = ViewBindings.findChildViewById(rootView, id);
      if (lineWidget == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.moon_info_view;
      MoonInfoView moonInfoView = ViewBindings.findChildViewById(rootView, id);
      if (moonInfoView == null) {
        break missingId;
      }

      // The root needs no lookup; it is cast directly, so a rootView that is not a FrameLayout
      // fails here with ClassCastException instead of the missing-view error.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.sun_rise_set_view;
      SunRiseSetView sunRiseSetView = ViewBindings.findChildViewById(rootView, id);
      if (sunRiseSetView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_location;
      AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.weather_background;
      NestedScrollView weatherBackground = ViewBindings.findChildViewById(rootView, id);
      if (weatherBackground == null) {
        break missingId;
      }

      id = R.id.weather_detail_view;
      WeatherDetailView weatherDetailView = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailView == null) {
        break missingId;
      }

      id = R.id.weather_refresh_layout;
      CustomSwipeRefreshLayout weatherRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (weatherRefreshLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no constructor argument is null; rootView is
      // cast again for the private rootView field, which yields the same object as root.
      return new FragmentWeatherBinding((FrameLayout) rootView, addWidgetView, aqiInfoView,
          bottomBanner, cardRainPrecipitation, currentWeatherView, dailyForecastView,
          hourlyForecastView, ivBackground, ivLocation, ivLocationDown, ivUnitSettings,
          layoutWeatherRadar, lineAqi, lineCurrent, lineDaily, lineDetail, lineHourly,
          linePrecipitation, lineRadar, lineSun, lineWidget, llLocation, moonInfoView, root,
          sunRiseSetView, toolbar, tvLocation, weatherBackground, weatherDetailView,
          weatherRefreshLayout);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full resource name,
    // of the form package:id/entry, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so a missing child fails at bind time rather
    // than surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

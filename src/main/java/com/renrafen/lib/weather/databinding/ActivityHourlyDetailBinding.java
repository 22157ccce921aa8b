/*
 * Holds typed references to the hourly-detail layout: a precipitation card, two lists, two labels,
 * two divider lines, a toolbar, a banner container and a scroll view. Callers inflate through
 * either inflate overload, which funnels into bind, or call bind on a root they already have. bind
 * resolves the ten required children one after another and constructs the object only once every
 * lookup succeeds. A missing child ends the lookup early with an exception that carries that
 * child's resource name.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.ui.bg.WNBgLinearLayout;
import com.renrafen.lib.weather.ui.rain.RainPrecipitationCard;
import com.renrafen.lib.weather.widget.WeatherDividerLine;
import com.renrafen.lib.weather.widget.WeatherToolbar;

/**
 * Only bind builds instances, through the private constructor, and the fields never change after
 * construction.
 */
public final class ActivityHourlyDetailBinding implements ViewBinding {
  /**
   * Backs getRoot. bind stores the same cast root here and in the public rootView field, so the
   * two always refer to one view.
   */
  @NonNull
  private final WNBgLinearLayout rootView_;

  @NonNull
  public final FrameLayout bottomBanner;

  @NonNull
  public final RainPrecipitationCard cardRainPrecipitationHour;

  @NonNull
  public final RecyclerView fragmentHourlyRvDetail;

  @NonNull
  public final RecyclerView fragmentHourlyRvSimple;

  @NonNull
  public final TextView fragmentHourlyTvDetail;

  @NonNull
  public final TextView fragmentHourlyTvGraph;

  @NonNull
  public final NestedScrollView hourlyNestScroll;

  @NonNull
  public final WeatherDividerLine lineCurrentHourly;

  @NonNull
  public final WeatherDividerLine linePrecipitation;

  @NonNull
  public final WNBgLinearLayout rootView;

  @NonNull
  public final WeatherToolbar tbHourlyDetail;

  private ActivityHourlyDetailBinding(@NonNull WNBgLinearLayout rootView_,
      @NonNull FrameLayout bottomBanner,
      @NonNull RainPrecipitationCard cardRainPrecipitationHour,
      @NonNull RecyclerView fragmentHourlyRvDetail,
      @NonNull RecyclerView fragmentHourlyRvSimple, @NonNull TextView fragmentHourlyTvDetail,
      @NonNull TextView fragmentHourlyTvGraph, @NonNull NestedScrollView hourlyNestScroll,
      @NonNull WeatherDividerLine lineCurrentHourly,
      @NonNull WeatherDividerLine linePrecipitation, @NonNull WNBgLinearLayout rootView,
      @NonNull WeatherToolbar tbHourlyDetail) {
    this.rootView_ = rootView_;
    this.bottomBanner = bottomBanner;
    this.cardRainPrecipitationHour = cardRainPrecipitationHour;
    this.fragmentHourlyRvDetail = fragmentHourlyRvDetail;
    this.fragmentHourlyRvSimple = fragmentHourlyRvSimple;
    this.fragmentHourlyTvDetail = fragmentHourlyTvDetail;
    this.fragmentHourlyTvGraph = fragmentHourlyTvGraph;
    this.hourlyNestScroll = hourlyNestScroll;
    this.lineCurrentHourly = lineCurrentHourly;
    this.linePrecipitation = linePrecipitation;
    this.rootView = rootView;
    this.tbHourlyDetail = tbHourlyDetail;
  }

  @Override
  @NonNull
  public WNBgLinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityHourlyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload yields a detached root, since there is no parent to take layout params from or
    // attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHourlyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which is what bind
    // expects to search. Giving the parent still lets the root's layout params be generated from
    // it.
    View root = inflater.inflate(R.layout.activity_hourly_detail, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any absent required child raises a NullPointerException. If the root is not a
   * WNBgLinearLayout, the cast raises a ClassCastException.
   */
  @NonNull
  public static ActivityHourlyDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; id holds the first one that is missing.
    int id;
    // Breaking out of this labelled block skips the return and lands on the throw, and id still
    // holds the lookup that failed. If card_rain_precipitation_hour and line_precipitation are
    // both absent, only the card's ID is reported, because it is checked first.
    missingId: {
      id = R.id.bottom_banner;
      FrameLayout bottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomBanner == null) {
        break missingId;
      }

      id = R.id.card_rain_precipitation_hour;
      RainPrecipitationCard cardRainPrecipitationHour = ViewBindings.findChildViewById(rootView, id);
      if (cardRainPrecipitationHour == null) {
        break missingId;
      }

      id = R.id.fragment_hourly_rv_detail;
      RecyclerView fragmentHourlyRvDetail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHourlyRvDetail == null) {
        break missingId;
      }

      id = R.id.fragment_hourly_rv_simple;
      RecyclerView fragmentHourlyRvSimple = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHourlyRvSimple == null) {
        break missingId;
      }

      id = R.id.fragment_hourly_tv_detail;
      TextView fragmentHourlyTvDetail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHourlyTvDetail == null) {
        break missingId;
      }

      id = R.id.fragment_hourly_tv_graph;
      TextView fragmentHourlyTvGraph = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHourlyTvGraph == null) {
        break missingId;
      }

      id = R.id.hourlyNestScroll;
      NestedScrollView hourlyNestScroll = ViewBindings.findChildViewById(rootView, id);
      if (hourlyNestScroll == null) {
        break missingId;
      }

      id = R.id.line_current_hourly;
      WeatherDividerLine lineCurrentHourly = ViewBindings.findChildViewById(rootView, id);
      if (lineCurrentHourly == null) {
        break missingId;
      }

      id = R.id.line_precipitation;
      WeatherDividerLine linePrecipitation = ViewBindings.findChildViewById(rootView, id);
      if (linePrecipitation == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view passed in. Casting it here means a wrongly
      // typed root fails before tb_hourly_detail is checked.
      WNBgLinearLayout rootView_ = (WNBgLinearLayout) rootView;

      id = R.id.tb_hourly_detail;
      WeatherToolbar tbHourlyDetail = ViewBindings.findChildViewById(rootView, id);
      if (tbHourlyDetail == null) {
        break missingId;
      }

      // The root appears twice in the arguments: first for the private getRoot field, and again,
      // already cast, as the public rootView field.
      return new ActivityHourlyDetailBinding((WNBgLinearLayout) rootView, bottomBanner,
          cardRainPrecipitationHour, fragmentHourlyRvDetail, fragmentHourlyRvSimple,
          fragmentHourlyTvDetail, fragmentHourlyTvGraph, hourlyNestScroll, lineCurrentHourly,
          linePrecipitation, rootView_, tbHourlyDetail);
    }
    // The numeric ID is converted to its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the layout_widget_time_weather_4x2 layout, so callers
 * reach them as fields instead of looking each one up by id. Either inflate overload builds the
 * tree from that layout and hands its root to bind. bind resolves each required child by id and
 * only then calls the private constructor with all of them. Every field is final and set only
 * there, so an instance either has all its views or is never created, because bind throws instead
 * of returning a partial object.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;

public final class LayoutWidgetTimeWeather4x2Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object here and to rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not found by a child lookup: bind fills it by casting the root view itself, so this field and
   * getRoot() refer to one object.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvCurrDate;

  @NonNull
  public final TextView tvCurrTemp;

  @NonNull
  public final TextView tvCurrTime;

  @NonNull
  public final TextView tvCurrTimeUnit;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLowHighTemp;

  @NonNull
  public final TextView tvTempUnit;

  @NonNull
  public final TextView tvWeather;

  /**
   * Reached only from bind, and only once every lookup has returned a view; it just stores the
   * references.
   */
  private LayoutWidgetTimeWeather4x2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLocation, @NonNull ImageView ivRefresh, @NonNull ImageView ivWeather,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rootLayout,
      @NonNull TextView tvCurrDate, @NonNull TextView tvCurrTemp, @NonNull TextView tvCurrTime,
      @NonNull TextView tvCurrTimeUnit, @NonNull TextView tvLocation,
      @NonNull TextView tvLowHighTemp, @NonNull TextView tvTempUnit, @NonNull TextView tvWeather) {
    this.rootView = rootView;
    this.ivLocation = ivLocation;
    this.ivRefresh = ivRefresh;
    this.ivWeather = ivWeather;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.tvCurrDate = tvCurrDate;
    this.tvCurrTemp = tvCurrTemp;
    this.tvCurrTime = tvCurrTime;
    this.tvCurrTimeUnit = tvCurrTimeUnit;
    this.tvLocation = tvLocation;
    this.tvLowHighTemp = tvLowHighTemp;
    this.tvTempUnit = tvTempUnit;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetTimeWeather4x2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root from the layout's
    // attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetTimeWeather4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the layout's own root rather than parent,
    // which bind needs; parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.layout_widget_time_weather_4x2, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetTimeWeather4x2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not
    // found; if only tvCurrTime is absent, the checks from iv_location through tvCurrDate pass and
    // id holds R.id.tvCurrTime at the break.
    missingId: {
      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ivWeather;
      ImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException before the
      // remaining lookups run.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvCurrDate;
      TextView tvCurrDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrDate == null) {
        break missingId;
      }

      id = R.id.tvCurrTemp;
      TextView tvCurrTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTemp == null) {
        break missingId;
      }

      id = R.id.tvCurrTime;
      TextView tvCurrTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTime == null) {
        break missingId;
      }

      id = R.id.tvCurrTimeUnit;
      TextView tvCurrTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTimeUnit == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvLowHighTemp;
      TextView tvLowHighTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvLowHighTemp == null) {
        break missingId;
      }

      id = R.id.tvTempUnit;
      TextView tvTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTempUnit == null) {
        break missingId;
      }

      id = R.id.tvWeather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      return new LayoutWidgetTimeWeather4x2Binding((RelativeLayout) rootView, ivLocation, ivRefresh,
          ivWeather, progressBar, rootLayout, tvCurrDate, tvCurrTemp, tvCurrTime, tvCurrTimeUnit,
          tvLocation, tvLowHighTemp, tvTempUnit, tvWeather);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so that is the type a caller must catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the weather alert screen layout to typed references: a WeatherToolbar, a FrameLayout, an
 * image view and nine text views under a LinearLayoutCompat root. Both inflate overloads end in
 * bind, which looks up each child by id and only then calls the private constructor, so any
 * instance holds every view. If a child is absent, bind throws, naming the first id in its lookup
 * order that was not found.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.widget.WeatherToolbar;

public final class ActivityWeatherAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final WeatherToolbar alertToolbar;

  @NonNull
  public final FrameLayout bottomBanner;

  @NonNull
  public final AppCompatImageView ivAlert;

  @NonNull
  public final AppCompatTextView tvAlertCity;

  @NonNull
  public final AppCompatTextView tvAlertContent;

  @NonNull
  public final AppCompatTextView tvAlertDesc;

  @NonNull
  public final AppCompatTextView tvAlertSource;

  @NonNull
  public final AppCompatTextView tvAlertTitle;

  @NonNull
  public final AppCompatTextView tvWarningEndDate;

  @NonNull
  public final AppCompatTextView tvWarningEndTime;

  @NonNull
  public final AppCompatTextView tvWarningStartDate;

  @NonNull
  public final AppCompatTextView tvWarningStartTime;

  /**
   * Private, so instances come only from bind after every lookup returned non-null; the references
   * are stored without further checks.
   */
  private ActivityWeatherAlertBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull WeatherToolbar alertToolbar, @NonNull FrameLayout bottomBanner,
      @NonNull AppCompatImageView ivAlert, @NonNull AppCompatTextView tvAlertCity,
      @NonNull AppCompatTextView tvAlertContent, @NonNull AppCompatTextView tvAlertDesc,
      @NonNull AppCompatTextView tvAlertSource, @NonNull AppCompatTextView tvAlertTitle,
      @NonNull AppCompatTextView tvWarningEndDate, @NonNull AppCompatTextView tvWarningEndTime,
      @NonNull AppCompatTextView tvWarningStartDate, @NonNull AppCompatTextView tvWarningStartTime) {
    this.rootView = rootView;
    this.alertToolbar = alertToolbar;
    this.bottomBanner = bottomBanner;
    this.ivAlert = ivAlert;
    this.tvAlertCity = tvAlertCity;
    this.tvAlertContent = tvAlertContent;
    this.tvAlertDesc = tvAlertDesc;
    this.tvAlertSource = tvAlertSource;
    this.tvAlertTitle = tvAlertTitle;
    this.tvWarningEndDate = tvWarningEndDate;
    this.tvWarningEndTime = tvWarningEndTime;
    this.tvWarningStartDate = tvWarningStartDate;
    this.tvWarningStartTime = tvWarningStartTime;
  }

  /**
   * Narrows the interface's View return type to LinearLayoutCompat, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not resolved against any container, and the
   * root stays detached.
   */
  @NonNull
  public static ActivityWeatherAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when asked to; parent only supplies layout parameters. The
    // root is added by hand afterwards, so attachToParent true needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_weather_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup jumps out of this block to the shared error path below; the only normal
    // exit is the return inside it. Because lookups run in this order, with both tv_alert_city and
    // tv_alert_title absent, id still holds tv_alert_city when the block is left, so only that one
    // is reported.
    missingId: {
      id = R.id.alert_toolbar;
      // The generic result is narrowed to the declared type, so a view with this id but another
      // class throws ClassCastException here instead of reaching the null check.
      WeatherToolbar alertToolbar = ViewBindings.findChildViewById(rootView, id);
      if (alertToolbar == null) {
        break missingId;
      }

      id = R.id.bottom_banner;
      FrameLayout bottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomBanner == null) {
        break missingId;
      }

      id = R.id.iv_alert;
      AppCompatImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.tv_alert_city;
      AppCompatTextView tvAlertCity = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertCity == null) {
        break missingId;
      }

      id = R.id.tv_alert_content;
      AppCompatTextView tvAlertContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertContent == null) {
        break missingId;
      }

      id = R.id.tv_alert_desc;
      AppCompatTextView tvAlertDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertDesc == null) {
        break missingId;
      }

      id = R.id.tv_alert_source;
      AppCompatTextView tvAlertSource = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertSource == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      AppCompatTextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning_end_date;
      AppCompatTextView tvWarningEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningEndDate == null) {
        break missingId;
      }

      id = R.id.tv_warning_end_time;
      AppCompatTextView tvWarningEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningEndTime == null) {
        break missingId;
      }

      id = R.id.tv_warning_start_date;
      AppCompatTextView tvWarningStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningStartDate == null) {
        break missingId;
      }

      id = R.id.tv_warning_start_time;
      AppCompatTextView tvWarningStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningStartTime == null) {
        break missingId;
      }

      // The root itself must be a LinearLayoutCompat; otherwise this cast throws
      // ClassCastException even after every child was found.
      return new ActivityWeatherAlertBinding((LinearLayoutCompat) rootView, alertToolbar,
          bottomBanner, ivAlert, tvAlertCity, tvAlertContent, tvAlertDesc, tvAlertSource,
          tvAlertTitle, tvWarningEndDate, tvWarningEndTime, tvWarningStartDate,
          tvWarningStartTime);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

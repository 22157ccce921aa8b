/*
 * Holds typed references to the views of the layout_widget_weather_hourly_4x2 layout, so callers
 * can reach each child without their own id lookups. Both inflate overloads build the view tree
 * and hand its root to bind, which finds every required child by id and passes them all to the
 * private constructor. A binding therefore exists only when all 27 children were found and the
 * root is a RelativeLayout. If any child is missing, bind throws instead of returning a partly
 * filled object.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;

/**
 * Every field is final and set once in the constructor, so a binding always points at one fixed
 * view tree; to show a new tree, create a new binding.
 */
public final class LayoutWidgetWeatherHourly4x2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivWeather;

  /**
   * The suffixes 0 to 3 repeat across ivWeather, layoutContent, tvDateOrTime and tvTemp, and each
   * suffixed name is a separate required id, so changing the number of slots means changing the
   * layout, the fields, the constructor and bind together.
   */
  @NonNull
  public final ImageView ivWeather0;

  @NonNull
  public final ImageView ivWeather1;

  @NonNull
  public final ImageView ivWeather2;

  @NonNull
  public final ImageView ivWeather3;

  @NonNull
  public final LinearLayout layoutContent0;

  @NonNull
  public final LinearLayout layoutContent1;

  @NonNull
  public final LinearLayout layoutContent2;

  @NonNull
  public final LinearLayout layoutContent3;

  @NonNull
  public final LinearLayout layoutFuture;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCurrTemp;

  @NonNull
  public final TextView tvDateOrTime0;

  @NonNull
  public final TextView tvDateOrTime1;

  @NonNull
  public final TextView tvDateOrTime2;

  @NonNull
  public final TextView tvDateOrTime3;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLowHighTemp;

  @NonNull
  public final TextView tvTemp0;

  @NonNull
  public final TextView tvTemp1;

  @NonNull
  public final TextView tvTemp2;

  @NonNull
  public final TextView tvTemp3;

  @NonNull
  public final TextView tvTempUnit;

  @NonNull
  public final TextView tvWeather;

  @NonNull
  public final ImageView viewBg;

  /**
   * Private so that bind is the only way to build an instance, which is what lets every field be
   * annotated non-null.
   */
  private LayoutWidgetWeatherHourly4x2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLocation, @NonNull ImageView ivRefresh, @NonNull ImageView ivWeather,
      @NonNull ImageView ivWeather0, @NonNull ImageView ivWeather1, @NonNull ImageView ivWeather2,
      @NonNull ImageView ivWeather3, @NonNull LinearLayout layoutContent0,
      @NonNull LinearLayout layoutContent1, @NonNull LinearLayout layoutContent2,
      @NonNull LinearLayout layoutContent3, @NonNull LinearLayout layoutFuture,
      @NonNull ProgressBar progressBar, @NonNull TextView tvCurrTemp,
      @NonNull TextView tvDateOrTime0, @NonNull TextView tvDateOrTime1,
      @NonNull TextView tvDateOrTime2, @NonNull TextView tvDateOrTime3, @NonNull TextView tvLocation,
      @NonNull TextView tvLowHighTemp, @NonNull TextView tvTemp0, @NonNull TextView tvTemp1,
      @NonNull TextView tvTemp2, @NonNull TextView tvTemp3, @NonNull TextView tvTempUnit,
      @NonNull TextView tvWeather, @NonNull ImageView viewBg) {
    this.rootView = rootView;
    this.ivLocation = ivLocation;
    this.ivRefresh = ivRefresh;
    this.ivWeather = ivWeather;
    this.ivWeather0 = ivWeather0;
    this.ivWeather1 = ivWeather1;
    this.ivWeather2 = ivWeather2;
    this.ivWeather3 = ivWeather3;
    this.layoutContent0 = layoutContent0;
    this.layoutContent1 = layoutContent1;
    this.layoutContent2 = layoutContent2;
    this.layoutContent3 = layoutContent3;
    this.layoutFuture = layoutFuture;
    this.progressBar = progressBar;
    this.tvCurrTemp = tvCurrTemp;
    this.tvDateOrTime0 = tvDateOrTime0;
    this.tvDateOrTime1 = tvDateOrTime1;
    this.tvDateOrTime2 = tvDateOrTime2;
    this.tvDateOrTime3 = tvDateOrTime3;
    this.tvLocation = tvLocation;
    this.tvLowHighTemp = tvLowHighTemp;
    this.tvTemp0 = tvTemp0;
    this.tvTemp1 = tvTemp1;
    this.tvTemp2 = tvTemp2;
    this.tvTemp3 = tvTemp3;
    this.tvTempUnit = tvTempUnit;
    this.tvWeather = tvWeather;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetWeatherHourly4x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with a null parent the root gets no layout params from a container,
    // and the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetWeatherHourly4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; the parent,
    // when given, is only used to create layout params for the root, and attaching happens on the
    // next lines.
    View root = inflater.inflate(R.layout.layout_widget_weather_hourly_4x2, parent, false);
    // Passing true with a null parent fails here with a NullPointerException, because addView is
    // called on the null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so if a required child is missing the root has
    // already been added to the parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetWeatherHourly4x2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before the lookup, and the first null result breaks out of
    // this block with id still naming that view, so the later lookups are skipped. The order of
    // the steps does not change whether binding succeeds, only which missing id gets reported.
    missingId: {
      id = R.id.ivLocation;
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

      id = R.id.ivWeather0;
      ImageView ivWeather0 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather0 == null) {
        break missingId;
      }

      id = R.id.ivWeather1;
      ImageView ivWeather1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather1 == null) {
        break missingId;
      }

      id = R.id.ivWeather2;
      ImageView ivWeather2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather2 == null) {
        break missingId;
      }

      id = R.id.ivWeather3;
      ImageView ivWeather3 = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather3 == null) {
        break missingId;
      }

      id = R.id.layoutContent0;
      LinearLayout layoutContent0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent0 == null) {
        break missingId;
      }

      id = R.id.layoutContent1;
      LinearLayout layoutContent1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent1 == null) {
        break missingId;
      }

      id = R.id.layoutContent2;
      LinearLayout layoutContent2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent2 == null) {
        break missingId;
      }

      id = R.id.layoutContent3;
      LinearLayout layoutContent3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent3 == null) {
        break missingId;
      }

      id = R.id.layoutFuture;
      LinearLayout layoutFuture = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuture == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCurrTemp;
      TextView tvCurrTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTemp == null) {
        break missingId;
      }

      id = R.id.tvDateOrTime0;
      TextView tvDateOrTime0 = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOrTime0 == null) {
        break missingId;
      }

      id = R.id.tvDateOrTime1;
      TextView tvDateOrTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOrTime1 == null) {
        break missingId;
      }

      id = R.id.tvDateOrTime2;
      TextView tvDateOrTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOrTime2 == null) {
        break missingId;
      }

      id = R.id.tvDateOrTime3;
      TextView tvDateOrTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOrTime3 == null) {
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

      id = R.id.tvTemp0;
      TextView tvTemp0 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp0 == null) {
        break missingId;
      }

      id = R.id.tvTemp1;
      TextView tvTemp1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp1 == null) {
        break missingId;
      }

      id = R.id.tvTemp2;
      TextView tvTemp2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp2 == null) {
        break missingId;
      }

      id = R.id.tvTemp3;
      TextView tvTemp3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp3 == null) {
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

      id = R.id.viewBg;
      ImageView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a layout whose root is not a
      // RelativeLayout passes every lookup and then fails here with a ClassCastException instead
      // of the missing-view error.
      return new LayoutWidgetWeatherHourly4x2Binding((RelativeLayout) rootView, ivLocation,
          ivRefresh, ivWeather, ivWeather0, ivWeather1, ivWeather2, ivWeather3, layoutContent0,
          layoutContent1, layoutContent2, layoutContent3, layoutFuture, progressBar, tvCurrTemp,
          tvDateOrTime0, tvDateOrTime1, tvDateOrTime2, tvDateOrTime3, tvLocation, tvLowHighTemp,
          tvTemp0, tvTemp1, tvTemp2, tvTemp3, tvTempUnit, tvWeather, viewBg);
    }
    // Reached only through a break. For example, if tvTemp2 is absent, the lookups through tvTemp1
    // succeed, id holds R.id.tvTemp2, and the message ends with that id's full resource name in
    // package:type/entry form, ending in id/tvTemp2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

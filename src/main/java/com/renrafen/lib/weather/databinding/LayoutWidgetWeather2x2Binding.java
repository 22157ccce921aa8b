/*
 * Gives typed access to the views of the layout_widget_weather_2x2 layout. The inflate overloads
 * build the tree and pass its root to bind, which looks up each required child by id in a fixed
 * order and only then calls the private constructor with all of them. The binding keeps no other
 * state: its final fields are the lookup results and the root. An instance therefore always has
 * every view, and a layout missing one makes bind throw rather than return.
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

public final class LayoutWidgetWeather2x2Binding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to RelativeLayout in the constructor
   * call.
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

  @NonNull
  public final TextView tvCurrTemp;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLowHighTemp;

  @NonNull
  public final TextView tvTempUnit;

  @NonNull
  public final ImageView viewBg;

  /**
   * Called only from bind once all nine lookups have succeeded.
   */
  private LayoutWidgetWeather2x2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLocation, @NonNull ImageView ivRefresh, @NonNull ImageView ivWeather,
      @NonNull ProgressBar progressBar, @NonNull TextView tvCurrTemp, @NonNull TextView tvLocation,
      @NonNull TextView tvLowHighTemp, @NonNull TextView tvTempUnit, @NonNull ImageView viewBg) {
    this.rootView = rootView;
    this.ivLocation = ivLocation;
    this.ivRefresh = ivRefresh;
    this.ivWeather = ivWeather;
    this.progressBar = progressBar;
    this.tvCurrTemp = tvCurrTemp;
    this.tvLocation = tvLocation;
    this.tvLowHighTemp = tvLowHighTemp;
    this.tvTempUnit = tvTempUnit;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetWeather2x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetWeather2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only for layout params; attaching is left to the addView
    // below, so the returned view is the layout's root, which bind expects.
    View root = inflater.inflate(R.layout.layout_widget_weather_2x2, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetWeather2x2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookup order decides which id is reported when several views are missing: with both
    // tvLocation and viewBg absent, the break happens at tvLocation and only that name appears in
    // the message.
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

      id = R.id.viewBg;
      ImageView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed, so a root that is not a
      // RelativeLayout fails with ClassCastException instead of the missing-view error.
      return new LayoutWidgetWeather2x2Binding((RelativeLayout) rootView, ivLocation, ivRefresh,
          ivWeather, progressBar, tvCurrTemp, tvLocation, tvLowHighTemp, tvTempUnit, viewBg);
    }
    // Converts the id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_widget_weather_daily_4x2 layout to typed fields. Besides single views for
 * current conditions, it holds four numbered slots, 0 to 3, each made of a LinearLayout container,
 * an ImageView and two TextViews, plus a separate layoutFuture container. The inflate overloads
 * create the tree and delegate to bind, which resolves all twenty-seven child views by id before
 * constructing the object, so an instance never holds a null field. The slots are plain fields
 * with no array or count, so adding a slot means a new field, constructor parameter, lookup and
 * constructor argument.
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

public final class LayoutWidgetWeatherDaily4x2Binding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to RelativeLayout in the constructor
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

  /**
   * ivWeather0 through ivWeather3 are separate fields rather than an array; index k goes with
   * layoutContentk, tvDateOrTimek and tvTempk by name suffix only, and nothing in this class links
   * them.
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

  /**
   * Looked up on its own, like the four layoutContent views; bind does not check how they are
   * nested.
   */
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
   * Parameters follow the field declaration order, which is alphabetical by name, and bind passes
   * its locals in the same order. Many share a type, so swapping two same-typed arguments would
   * still compile and bind the wrong view.
   */
  private LayoutWidgetWeatherDaily4x2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLocation, @NonNull ImageView ivRefresh, @NonNull ImageView ivWeather,
      @NonNull ImageView ivWeather0, @NonNull ImageView ivWeather1, @NonNull ImageView ivWeather2,
      @NonNull ImageView ivWeather3, @NonNull LinearLayout layoutContent0,
      @NonNull LinearLayout layoutContent1, @NonNull LinearLayout layoutContent2,
      @NonNull LinearLayout layoutContent3, @NonNull LinearLayout layoutFuture,
      @NonNull ProgressBar progressBar, @NonNull TextView tvCurrTemp,
      @NonNull TextView tvDateOrTime0, @NonNull TextView tvDateOrTime1,
      @NonNull TextView tvDateOrTime2, @NonNull TextView tvDateOrTime3,
      @NonNull TextView tvLocation, @NonNull TextView tvLowHighTemp, @NonNull TextView tvTemp0,
      @NonNull TextView tvTemp1, @NonNull TextView tvTemp2, @NonNull TextView tvTemp3,
      @NonNull TextView tvTempUnit, @NonNull TextView tvWeather, @NonNull ImageView viewBg) {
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
  public static LayoutWidgetWeatherDaily4x2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root from the layout's
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetWeatherDaily4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the layout's root rather than parent;
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_widget_weather_daily_4x2, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the view is already added to parent before bind runs, so a
    // missing child throws after that add has happened.
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetWeatherDaily4x2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Twenty-seven lookups run in declaration order, each setting id first so a break reports the
    // right view. For example, a layout lacking only tvTemp2 passes the first twenty-two lookups
    // and breaks with id equal to R.id.tvTemp2.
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

      // Each of the four slot containers is required, so a layout with fewer slots cannot be bound
      // by this class.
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

      // Last required lookup; reaching the return below means every field will be non-null.
      id = R.id.viewBg;
      ImageView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a root that is not a RelativeLayout
      // throws ClassCastException rather than the missing-view error.
      return new LayoutWidgetWeatherDaily4x2Binding((RelativeLayout) rootView, ivLocation,
          ivRefresh, ivWeather, ivWeather0, ivWeather1, ivWeather2, ivWeather3, layoutContent0,
          layoutContent1, layoutContent2, layoutContent3, layoutFuture, progressBar, tvCurrTemp,
          tvDateOrTime0, tvDateOrTime1, tvDateOrTime2, tvDateOrTime3, tvLocation, tvLowHighTemp,
          tvTemp0, tvTemp1, tvTemp2, tvTemp3, tvTempUnit, tvWeather, viewBg);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, so that is the type a caller must catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

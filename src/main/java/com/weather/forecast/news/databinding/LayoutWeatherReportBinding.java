/*
 * Binds the layout_weather_report card: a CardView holding weather, temperature, time, date and
 * address, rain, UV and wind texts, a warning row, a voice animation and three divider views. bind
 * walks 25 ids in a fixed order, stops at the first one absent and names it in a
 * NullPointerException. When all exist, it casts the root and passes 20 of the found views to the
 * constructor. ActivityWeatherReportBinding calls this bind for its included layoutTop, so
 * failures here also surface through that binding.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.weather.forecast.news.R;

public final class LayoutWeatherReportBinding implements ViewBinding {
  /**
   * bind casts the given root to CardView, so this binding cannot wrap a root of another class.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView ivSettings;

  /**
   * ivVoice is typed LottieAnimationView, so callers drive it through Lottie's animation methods
   * rather than as a plain image.
   */
  @NonNull
  public final LottieAnimationView ivVoice;

  @NonNull
  public final AppCompatImageView ivWarning;

  @NonNull
  public final AppCompatImageView ivWeather;

  /**
   * The three lines are typed as plain View, so any view class with these ids passes bind.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final AppCompatTextView tvBroadcast;

  @NonNull
  public final AppCompatTextView tvCurrTemp;

  @NonNull
  public final AppCompatTextView tvDateAndAddress;

  @NonNull
  public final AppCompatTextView tvDetail;

  @NonNull
  public final AppCompatTextView tvLowHighTemp;

  @NonNull
  public final AppCompatTextView tvRain;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTimeUnit;

  @NonNull
  public final AppCompatTextView tvType;

  @NonNull
  public final AppCompatTextView tvUv;

  @NonNull
  public final AppCompatTextView tvWarning;

  @NonNull
  public final AppCompatTextView tvWeather;

  @NonNull
  public final AppCompatTextView tvWind;

  /**
   * All 21 arguments are positional: thirteen share AppCompatTextView, three share View and three
   * share AppCompatImageView. Swapping two of the same type compiles and silently binds the wrong
   * views.
   */
  public LayoutWeatherReportBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivSettings,
      @NonNull LottieAnimationView ivVoice, @NonNull AppCompatImageView ivWarning,
      @NonNull AppCompatImageView ivWeather, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull AppCompatTextView tvBroadcast,
      @NonNull AppCompatTextView tvCurrTemp, @NonNull AppCompatTextView tvDateAndAddress,
      @NonNull AppCompatTextView tvDetail, @NonNull AppCompatTextView tvLowHighTemp,
      @NonNull AppCompatTextView tvRain, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvTimeUnit, @NonNull AppCompatTextView tvType,
      @NonNull AppCompatTextView tvUv, @NonNull AppCompatTextView tvWarning,
      @NonNull AppCompatTextView tvWeather, @NonNull AppCompatTextView tvWind) {
    this.rootView = rootView;
    this.ivSettings = ivSettings;
    this.ivVoice = ivVoice;
    this.ivWarning = ivWarning;
    this.ivWeather = ivWeather;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.tvBroadcast = tvBroadcast;
    this.tvCurrTemp = tvCurrTemp;
    this.tvDateAndAddress = tvDateAndAddress;
    this.tvDetail = tvDetail;
    this.tvLowHighTemp = tvLowHighTemp;
    this.tvRain = tvRain;
    this.tvTime = tvTime;
    this.tvTimeUnit = tvTimeUnit;
    this.tvType = tvType;
    this.tvUv = tvUv;
    this.tvWarning = tvWarning;
    this.tvWeather = tvWeather;
    this.tvWind = tvWind;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes parent only for layout parameters. The root is attached afterwards only
    // when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.layout_weather_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this block with id naming the missing view. The only way to
    // finish normally is the return at its end.
    missingId: {
      id = R.id.bottom_group;
      // bottom_group is a ConstraintLayout Group, a helper that sets the visibility of the views
      // it references. It is required here but not stored.
      Group bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      // ivIcon, like bottom_group and the llRain, llUv and llWind containers, must exist for bind
      // to succeed, yet none of these five is kept in a field.
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      AppCompatImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ivVoice;
      // The typed assignment casts the lookup, so a non-Lottie view with this id throws
      // ClassCastException rather than a missing-view error.
      LottieAnimationView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.ivWarning;
      AppCompatImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.ivWeather;
      AppCompatImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.llRain;
      // The rain, UV and wind containers are checked as LinearLayoutCompat. Giving one of them
      // another layout class in the XML would make bind throw ClassCastException.
      LinearLayoutCompat llRain = ViewBindings.findChildViewById(rootView, id);
      if (llRain == null) {
        break missingId;
      }

      id = R.id.llUv;
      LinearLayoutCompat llUv = ViewBindings.findChildViewById(rootView, id);
      if (llUv == null) {
        break missingId;
      }

      id = R.id.llWind;
      LinearLayoutCompat llWind = ViewBindings.findChildViewById(rootView, id);
      if (llWind == null) {
        break missingId;
      }

      id = R.id.tvBroadcast;
      AppCompatTextView tvBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (tvBroadcast == null) {
        break missingId;
      }

      id = R.id.tvCurrTemp;
      AppCompatTextView tvCurrTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTemp == null) {
        break missingId;
      }

      id = R.id.tvDateAndAddress;
      AppCompatTextView tvDateAndAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDateAndAddress == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      AppCompatTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvLowHighTemp;
      AppCompatTextView tvLowHighTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvLowHighTemp == null) {
        break missingId;
      }

      id = R.id.tvRain;
      AppCompatTextView tvRain = ViewBindings.findChildViewById(rootView, id);
      if (tvRain == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeUnit;
      AppCompatTextView tvTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeUnit == null) {
        break missingId;
      }

      id = R.id.tvType;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvUv;
      AppCompatTextView tvUv = ViewBindings.findChildViewById(rootView, id);
      if (tvUv == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      AppCompatTextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      id = R.id.tvWeather;
      AppCompatTextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.tvWind;
      AppCompatTextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      // The CardView cast comes after all 25 lookups, so a wrong root type is detected only once
      // every child id has been found.
      return new LayoutWeatherReportBinding((CardView) rootView, ivSettings,
          ivVoice, ivWarning, ivWeather, line1, line2, line3, tvBroadcast,
          tvCurrTemp, tvDateAndAddress, tvDetail, tvLowHighTemp, tvRain, tvTime, tvTimeUnit, tvType,
          tvUv, tvWarning, tvWeather, tvWind);
    }
    // id is reassigned before each lookup, so it always names the last one tried. A missing line2,
    // for example, gives a message ending in id/line2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

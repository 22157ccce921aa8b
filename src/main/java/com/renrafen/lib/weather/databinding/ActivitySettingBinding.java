/*
 * Binds the settings layout to typed fields: a scroll view, a toolbar, seven labels and seven
 * UnitCheckView controls under a LinearLayoutCompat root. Each inflate overload inflates the
 * layout and hands the root to bind, and bind can also wrap a root inflated elsewhere. bind
 * resolves all sixteen children in a fixed order and returns an instance only when none is
 * missing. The first child it fails to find is reported by resource name in a
 * NullPointerException. Instances are read-only containers whose root is exposed through getRoot.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.ui.setting.UnitCheckView;
import com.renrafen.lib.weather.widget.WeatherToolbar;

/**
 * Every field is final and is set exactly once by the private constructor, which is reached only
 * through bind.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The only reference to the root in this class; unlike the detail bindings, there is no second
   * public field for it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final NestedScrollView settingNsv;

  @NonNull
  public final TextView settingTvClock;

  @NonNull
  public final TextView settingTvDate;

  @NonNull
  public final TextView settingTvDistance;

  @NonNull
  public final TextView settingTvPres;

  @NonNull
  public final TextView settingTvRain;

  @NonNull
  public final TextView settingTvTemp;

  @NonNull
  public final TextView settingTvWindSpeed;

  @NonNull
  public final WeatherToolbar tbWeatherUnit;

  @NonNull
  public final UnitCheckView ucResetClock;

  @NonNull
  public final UnitCheckView ucResetDate;

  @NonNull
  public final UnitCheckView ucResetDistance;

  @NonNull
  public final UnitCheckView ucResetPres;

  @NonNull
  public final UnitCheckView ucResetRain;

  @NonNull
  public final UnitCheckView ucResetTemp;

  @NonNull
  public final UnitCheckView ucWindSpeed;

  private ActivitySettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull NestedScrollView settingNsv, @NonNull TextView settingTvClock,
      @NonNull TextView settingTvDate, @NonNull TextView settingTvDistance,
      @NonNull TextView settingTvPres, @NonNull TextView settingTvRain,
      @NonNull TextView settingTvTemp, @NonNull TextView settingTvWindSpeed,
      @NonNull WeatherToolbar tbWeatherUnit, @NonNull UnitCheckView ucResetClock,
      @NonNull UnitCheckView ucResetDate, @NonNull UnitCheckView ucResetDistance,
      @NonNull UnitCheckView ucResetPres, @NonNull UnitCheckView ucResetRain,
      @NonNull UnitCheckView ucResetTemp, @NonNull UnitCheckView ucWindSpeed) {
    this.rootView = rootView;
    this.settingNsv = settingNsv;
    this.settingTvClock = settingTvClock;
    this.settingTvDate = settingTvDate;
    this.settingTvDistance = settingTvDistance;
    this.settingTvPres = settingTvPres;
    this.settingTvRain = settingTvRain;
    this.settingTvTemp = settingTvTemp;
    this.settingTvWindSpeed = settingTvWindSpeed;
    this.tbWeatherUnit = tbWeatherUnit;
    this.ucResetClock = ucResetClock;
    this.ucResetDate = ucResetDate;
    this.ucResetDistance = ucResetDistance;
    this.ucResetPres = ucResetPres;
    this.ucResetRain = ucResetRain;
    this.ucResetTemp = ucResetTemp;
    this.ucWindSpeed = ucWindSpeed;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root itself. Asking the inflater to
    // attach would return the parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // The caller must supply a non-null parent whenever attachToParent is true, or addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first absent child. Throws ClassCastException if the root
   * is not a LinearLayoutCompat, though that check happens only after all sixteen lookups succeed.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; id holds the first one that is missing.
    int id;
    // The lookups follow the order written, so when several IDs are missing, the reported one is
    // the earliest. For example, if setting_tv_rain and uc_reset_rain are both absent, the message
    // names setting_tv_rain.
    missingId: {
      id = R.id.setting_nsv;
      NestedScrollView settingNsv = ViewBindings.findChildViewById(rootView, id);
      if (settingNsv == null) {
        break missingId;
      }

      id = R.id.setting_tv_clock;
      TextView settingTvClock = ViewBindings.findChildViewById(rootView, id);
      if (settingTvClock == null) {
        break missingId;
      }

      id = R.id.setting_tv_date;
      TextView settingTvDate = ViewBindings.findChildViewById(rootView, id);
      if (settingTvDate == null) {
        break missingId;
      }

      id = R.id.setting_tv_distance;
      TextView settingTvDistance = ViewBindings.findChildViewById(rootView, id);
      if (settingTvDistance == null) {
        break missingId;
      }

      id = R.id.setting_tv_pres;
      TextView settingTvPres = ViewBindings.findChildViewById(rootView, id);
      if (settingTvPres == null) {
        break missingId;
      }

      id = R.id.setting_tv_rain;
      TextView settingTvRain = ViewBindings.findChildViewById(rootView, id);
      if (settingTvRain == null) {
        break missingId;
      }

      id = R.id.setting_tv_temp;
      TextView settingTvTemp = ViewBindings.findChildViewById(rootView, id);
      if (settingTvTemp == null) {
        break missingId;
      }

      id = R.id.setting_tv_wind_speed;
      TextView settingTvWindSpeed = ViewBindings.findChildViewById(rootView, id);
      if (settingTvWindSpeed == null) {
        break missingId;
      }

      id = R.id.tb_weather_unit;
      WeatherToolbar tbWeatherUnit = ViewBindings.findChildViewById(rootView, id);
      if (tbWeatherUnit == null) {
        break missingId;
      }

      id = R.id.uc_reset_clock;
      UnitCheckView ucResetClock = ViewBindings.findChildViewById(rootView, id);
      if (ucResetClock == null) {
        break missingId;
      }

      id = R.id.uc_reset_date;
      UnitCheckView ucResetDate = ViewBindings.findChildViewById(rootView, id);
      if (ucResetDate == null) {
        break missingId;
      }

      id = R.id.uc_reset_distance;
      UnitCheckView ucResetDistance = ViewBindings.findChildViewById(rootView, id);
      if (ucResetDistance == null) {
        break missingId;
      }

      id = R.id.uc_reset_pres;
      UnitCheckView ucResetPres = ViewBindings.findChildViewById(rootView, id);
      if (ucResetPres == null) {
        break missingId;
      }

      id = R.id.uc_reset_rain;
      UnitCheckView ucResetRain = ViewBindings.findChildViewById(rootView, id);
      if (ucResetRain == null) {
        break missingId;
      }

      id = R.id.uc_reset_temp;
      UnitCheckView ucResetTemp = ViewBindings.findChildViewById(rootView, id);
      if (ucResetTemp == null) {
        break missingId;
      }

      // This is the final lookup. Reaching the return below means all sixteen references are
      // non-null, matching the @NonNull fields.
      id = R.id.uc_wind_speed;
      UnitCheckView ucWindSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ucWindSpeed == null) {
        break missingId;
      }

      // Here the root is cast only as it is handed to the constructor, since no root field other
      // than the private one is kept.
      return new ActivitySettingBinding((LinearLayoutCompat) rootView, settingNsv, settingTvClock,
          settingTvDate, settingTvDistance, settingTvPres, settingTvRain, settingTvTemp,
          settingTvWindSpeed, tbWeatherUnit, ucResetClock, ucResetDate, ucResetDistance,
          ucResetPres, ucResetRain, ucResetTemp, ucWindSpeed);
    }
    // The exception message carries the resource name of the first missing ID, so the layout that
    // lacks it can be traced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

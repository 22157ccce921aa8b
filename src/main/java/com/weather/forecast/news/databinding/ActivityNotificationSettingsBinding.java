/*
 * Wraps an inflated activity_notification_settings tree: a LinearLayout root holding a row, a
 * switch and a WeatherToolbar. Both inflate overloads funnel into bind, which resolves the three
 * IDs in order and either constructs the binding or throws an exception naming the first absent
 * ID.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.widget.WeatherToolbar;
import com.weather.forecast.news.R;

/**
 * Binds the views of activity_notification_settings by ID.
 */
public final class ActivityNotificationSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout residentLayout;

  @NonNull
  public final SwitchCompat residentSwitch;

  @NonNull
  public final WeatherToolbar toolbar;

  public ActivityNotificationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout residentLayout, @NonNull SwitchCompat residentSwitch,
      @NonNull WeatherToolbar toolbar) {
    this.rootView = rootView;
    this.residentLayout = residentLayout;
    this.residentSwitch = residentSwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the new root; attaching, when asked, is done by hand below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from the layout IDs here: residentLayout comes from rlResident and
      // residentSwitch from switchResident, so renaming an ID in the layout means changing these
      // lookups, not the fields.
      id = R.id.rlResident;
      LinearLayout residentLayout = ViewBindings.findChildViewById(rootView, id);
      if (residentLayout == null) {
        break missingId;
      }

      id = R.id.switchResident;
      SwitchCompat residentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (residentSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      WeatherToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityNotificationSettingsBinding((LinearLayout) rootView, residentLayout,
          residentSwitch, toolbar);
    }
    // id still holds the ID whose lookup returned null, and its resource name becomes part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

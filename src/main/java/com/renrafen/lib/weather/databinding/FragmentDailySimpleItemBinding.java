/*
 * Binds a small daily item layout, a LinearLayout root holding two image views and a text view, to
 * typed fields. Inflation leads into bind, which finds the three children in order and throws with
 * the first missing id's name; only a full set reaches the constructor.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;

public final class FragmentDailySimpleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dailySimpleItemIvTemp;

  @NonNull
  public final ImageView dailySimpleItemIvWeather;

  @NonNull
  public final TextView dailySimpleItemTvTime;

  private FragmentDailySimpleItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dailySimpleItemIvTemp, @NonNull ImageView dailySimpleItemIvWeather,
      @NonNull TextView dailySimpleItemTvTime) {
    this.rootView = rootView;
    this.dailySimpleItemIvTemp = dailySimpleItemIvTemp;
    this.dailySimpleItemIvWeather = dailySimpleItemIvWeather;
    this.dailySimpleItemTvTime = dailySimpleItemTvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailySimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and its layout_ attributes are not applied against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailySimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached in all cases; when attachToParent is true the root is added afterwards,
    // and a null parent then makes addView throw.
    View root = inflater.inflate(R.layout.fragment_daily_simple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailySimpleItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run temp, weather, then time; a break leaves id at the failing one, so with all
    // three absent only daily_simple_item_iv_temp is reported.
    missingId: {
      id = R.id.daily_simple_item_iv_temp;
      ImageView dailySimpleItemIvTemp = ViewBindings.findChildViewById(rootView, id);
      if (dailySimpleItemIvTemp == null) {
        break missingId;
      }

      id = R.id.daily_simple_item_iv_weather;
      ImageView dailySimpleItemIvWeather = ViewBindings.findChildViewById(rootView, id);
      if (dailySimpleItemIvWeather == null) {
        break missingId;
      }

      id = R.id.daily_simple_item_tv_time;
      TextView dailySimpleItemTvTime = ViewBindings.findChildViewById(rootView, id);
      if (dailySimpleItemTvTime == null) {
        break missingId;
      }

      // The root is cast to the framework LinearLayout; a root of another class throws
      // ClassCastException here, after the children were found.
      return new FragmentDailySimpleItemBinding((LinearLayout) rootView, dailySimpleItemIvTemp,
          dailySimpleItemIvWeather, dailySimpleItemTvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

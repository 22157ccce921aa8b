/*
 * Builds or wraps the evening weather brief layout, which pairs today and tomorrow weather views
 * with a news title and image, and returns a binding over its LinearLayout root. The inflate
 * overloads create the tree and pass it to bind. bind requires the city name, the news image,
 * layout and title, the tomorrow label, temperature and icon, and the weather layout, throwing on
 * the first one absent in that order. The app name and the three today views may be missing, and
 * no child view is kept.
 */
package com.weather.forecast.news.databinding;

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

import com.weather.forecast.news.R;

public final class NotificationWeatherBriefEveningBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public NotificationWeatherBriefEveningBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationWeatherBriefEveningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationWeatherBriefEveningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout root rather than the parent,
    // which bind needs; attaching happens below only when asked.
    View root = inflater.inflate(R.layout.notification_weather_brief_evening, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationWeatherBriefEveningBinding bind(@NonNull View rootView) {
    // Checks each required child view; the first missing one has its ID reported below.
    // Optional views are looked up without a check.
    int id;
    // Any break jumps past the return to the throw, with id holding the required ID whose lookup
    // returned null.
    missingId: {
      // This optional lookup runs before id is first assigned, so a missing first required view is
      // reported as cityNameTv, never appNameTv.
      TextView appNameTv = ViewBindings.findChildViewById(rootView, R.id.appNameTv);

      id = R.id.cityNameTv;
      TextView cityNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cityNameTv == null) {
        break missingId;
      }

      id = R.id.newsImageIv;
      ImageView newsImageIv = ViewBindings.findChildViewById(rootView, id);
      if (newsImageIv == null) {
        break missingId;
      }

      id = R.id.newsLayout;
      LinearLayout newsLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsLayout == null) {
        break missingId;
      }

      id = R.id.newsTitleTv;
      TextView newsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (newsTitleTv == null) {
        break missingId;
      }

      // Today's views are optional while tomorrow's are required, so a tree without today's row
      // still binds, but one without tomorrow's fails.
      TextView todayHighLowTempTv =
          ViewBindings.findChildViewById(rootView, R.id.todayHighLowTempTv);

      TextView todayTv = ViewBindings.findChildViewById(rootView, R.id.todayTv);

      ImageView todayWeatherIconIv =
          ViewBindings.findChildViewById(rootView, R.id.todayWeatherIconIv);

      id = R.id.tomorrowHighLowTempTv;
      TextView tomorrowHighLowTempTv = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowHighLowTempTv == null) {
        break missingId;
      }

      id = R.id.tomorrowTv;
      TextView tomorrowTv = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowTv == null) {
        break missingId;
      }

      id = R.id.tomorrowWeatherIconIv;
      ImageView tomorrowWeatherIconIv = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowWeatherIconIv == null) {
        break missingId;
      }

      id = R.id.weatherLayout;
      LinearLayout weatherLayout = ViewBindings.findChildViewById(rootView, id);
      if (weatherLayout == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type throws ClassCastException after
      // every required view was found.
      return new NotificationWeatherBriefEveningBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

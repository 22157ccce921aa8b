/*
 * Builds or wraps the evening weather brief layout variant without news views and returns a
 * binding over its LinearLayout root. The inflate overloads create the tree and hand it to bind.
 * bind requires only the city name and the three tomorrow views, and tolerates null for the app
 * name, logo, today and tomorrow containers, the three today views and the weather layout. Found
 * views are discarded; only the root is stored.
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

public final class NotificationWeatherBriefEveningNoNewsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public NotificationWeatherBriefEveningNoNewsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationWeatherBriefEveningNoNewsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationWeatherBriefEveningNoNewsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout root, not the parent; the
    // parent is attached by hand below only on request.
    View root = inflater.inflate(R.layout.notification_weather_brief_evening_no_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationWeatherBriefEveningNoNewsBinding bind(@NonNull View rootView) {
    // Checks each required child view; the first missing one has its ID reported below.
    // Optional views are looked up without a check.
    int id;
    // A break lands on the throw with id still naming the required view that was not found, e.g.
    // R.id.tomorrowTv when only that label is absent.
    missingId: {
      TextView appNameTv = ViewBindings.findChildViewById(rootView, R.id.appNameTv);

      id = R.id.cityNameTv;
      TextView cityNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cityNameTv == null) {
        break missingId;
      }

      ImageView ivLogo = ViewBindings.findChildViewById(rootView, R.id.ivLogo);

      LinearLayout llToday = ViewBindings.findChildViewById(rootView, R.id.llToday);

      // The tomorrow container is optional though the tomorrow text and icon are required; those
      // are looked up from rootView, so they do not depend on llTomorrow existing.
      LinearLayout llTomorrow = ViewBindings.findChildViewById(rootView, R.id.llTomorrow);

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

      // Unlike the news variant, weatherLayout is optional here, so it never appears in the
      // exception.
      LinearLayout weatherLayout = ViewBindings.findChildViewById(rootView, R.id.weatherLayout);

      return new NotificationWeatherBriefEveningNoNewsBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

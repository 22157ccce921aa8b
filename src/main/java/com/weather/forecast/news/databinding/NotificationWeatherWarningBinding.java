/*
 * Wraps the notification_weather_warning layout, whose root must be a LinearLayout. inflate builds
 * the view tree and passes it to bind. bind checks that the image view and both text views exist
 * and throws when one is missing; the binding keeps only the root view.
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

public final class NotificationWeatherWarningBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public NotificationWeatherWarningBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationWeatherWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationWeatherWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when asked; passing attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.notification_weather_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationWeatherWarningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id first, so after a break the message below names the first view not
    // found; for example, a missing txtWeatherInfo gives that resource's name.
    missingId: {
      id = R.id.imgNotificationWeather;
      ImageView imgNotificationWeather = ViewBindings.findChildViewById(rootView, id);
      if (imgNotificationWeather == null) {
        break missingId;
      }

      id = R.id.txtWeatherInfo;
      TextView txtWeatherInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtWeatherInfo == null) {
        break missingId;
      }

      id = R.id.txtWeatherTitle;
      TextView txtWeatherTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtWeatherTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new NotificationWeatherWarningBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

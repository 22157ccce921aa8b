/*
 * Builds or wraps the resident news layout, confirms its image frame, image, progress bar, refresh
 * icon, tips, title and attention views are present, and returns a binding over the LinearLayout
 * root. The inflate overloads create the tree and hand it to bind, which checks the IDs in a fixed
 * order and throws on the first absent one. Of the children, only flImage is kept as a field, so
 * callers reach that frame without a second lookup.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

public final class NotificationResidentNewsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Frame found by bind under R.id.flImage; it is the only child view this binding exposes.
   */
  @NonNull
  public final FrameLayout flImage;

  public NotificationResidentNewsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flImage) {
    this.rootView = rootView;
    this.flImage = flImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationResidentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationResidentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout root rather than the parent,
    // keeping bind pointed at the right view; attaching happens below only on request.
    View root = inflater.inflate(R.layout.notification_resident_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationResidentNewsBinding bind(@NonNull View rootView) {
    // Checks each required child view; the first missing one has its ID reported below.
    int id;
    // Any break jumps past the return to the throw, where id names the missing view, e.g.
    // R.id.resident_progressbar when only the progress bar is absent.
    missingId: {
      id = R.id.flImage;
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.resident_image_iv;
      ImageView residentImageIv = ViewBindings.findChildViewById(rootView, id);
      if (residentImageIv == null) {
        break missingId;
      }

      id = R.id.resident_progressbar;
      ProgressBar residentProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (residentProgressbar == null) {
        break missingId;
      }

      id = R.id.resident_refresh_iv;
      ImageView residentRefreshIv = ViewBindings.findChildViewById(rootView, id);
      if (residentRefreshIv == null) {
        break missingId;
      }

      id = R.id.resident_tips_tv;
      TextView residentTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (residentTipsTv == null) {
        break missingId;
      }

      id = R.id.resident_title_tv;
      TextView residentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (residentTitleTv == null) {
        break missingId;
      }

      id = R.id.tvAttention;
      TextView tvAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvAttention == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException after all seven children were found.
      return new NotificationResidentNewsBinding((LinearLayout) rootView, flImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

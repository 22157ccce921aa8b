/*
 * Builds or wraps the small news push layout and checks that its content container, image, label,
 * title and type views exist before returning a binding. Both inflate overloads build the tree and
 * pass it to bind. bind tests the required IDs in a fixed order, throws on the first absent one,
 * and keeps only the RelativeLayout root, so the child lookups serve purely as presence checks.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

public final class NotificationNewsPushSmallBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public NotificationNewsPushSmallBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationNewsPushSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationNewsPushSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout's own root rather than the
    // parent, which keeps bind pointed at the right view; the parent only supplies layout params
    // and is attached by hand below.
    View root = inflater.inflate(R.layout.notification_news_push_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationNewsPushSmallBinding bind(@NonNull View rootView) {
    // Checks each required child view; the first missing one has its ID reported below.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw, with id still set
    // to the ID last tried; a missing pushImageIv, for example, yields a message naming that ID's
    // resource.
    missingId: {
      id = R.id.pushContent;
      LinearLayout pushContent = ViewBindings.findChildViewById(rootView, id);
      if (pushContent == null) {
        break missingId;
      }

      id = R.id.pushImageIv;
      ImageView pushImageIv = ViewBindings.findChildViewById(rootView, id);
      if (pushImageIv == null) {
        break missingId;
      }

      id = R.id.pushLabelTv;
      TextView pushLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (pushLabelTv == null) {
        break missingId;
      }

      // The cast comes after three checks, so a root that is not a RelativeLayout fails with
      // ClassCastException only once those children were found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.pushTitleTv;
      TextView pushTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pushTitleTv == null) {
        break missingId;
      }

      id = R.id.pushTypeTv;
      TextView pushTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (pushTypeTv == null) {
        break missingId;
      }

      return new NotificationNewsPushSmallBinding(rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

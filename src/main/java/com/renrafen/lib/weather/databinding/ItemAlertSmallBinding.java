/*
 * Binds the item_alert_small layout, whose root is a LinearLayoutCompat, to an image view and a
 * text view found by id. inflate builds the tree and passes its root to bind, which throws if
 * either child is missing.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;

public final class ItemAlertSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivAlert;

  @NonNull
  public final LinearLayoutCompat llAlert;

  @NonNull
  public final AppCompatTextView tvAlert;

  /**
   * Receives the root twice, as rootView and as llAlert, because bind passes the same cast object
   * for both.
   */
  private ItemAlertSmallBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivAlert, @NonNull LinearLayoutCompat llAlert,
      @NonNull AppCompatTextView tvAlert) {
    this.rootView = rootView;
    this.ivAlert = ivAlert;
    this.llAlert = llAlert;
    this.tvAlert = tvAlert;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; the inflater never attaches by itself, so
   * bind receives the item's root rather than the parent.
   */
  @NonNull
  public static ItemAlertSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alert_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertSmallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_alert;
      AppCompatImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      // llAlert is the root itself, cast rather than looked up; a root of another type fails here
      // with ClassCastException.
      LinearLayoutCompat llAlert = (LinearLayoutCompat) rootView;

      id = R.id.tvAlert;
      AppCompatTextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      return new ItemAlertSmallBinding((LinearLayoutCompat) rootView, ivAlert, llAlert, tvAlert);
    }
    // Only reached when a lookup returned null; id then names that view, for example tvAlert when
    // the image view was found but the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

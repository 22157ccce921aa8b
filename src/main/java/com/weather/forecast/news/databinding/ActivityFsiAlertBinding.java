/*
 * Binds the activity_fsi_alert layout: a LinearLayout root holding a card with alert level, title,
 * agency, address and detail texts, start and end date and time texts, and close and settings
 * images. inflate builds the view tree and delegates to bind. bind looks up each required child by
 * id under the root, fails at the first id it cannot find, and only then builds the binding. The
 * views are fixed at construction in public final fields, and the binding holds no other state.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

public final class ActivityFsiAlertBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView ivAlertLevel;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivSettings;

  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final AppCompatTextView tvAgency;

  @NonNull
  public final AppCompatTextView tvAlertLevel;

  @NonNull
  public final AppCompatTextView tvAlertTitle;

  @NonNull
  public final AppCompatTextView tvDetail;

  @NonNull
  public final AppCompatTextView tvWarningEndDate;

  @NonNull
  public final AppCompatTextView tvWarningEndTime;

  @NonNull
  public final AppCompatTextView tvWarningStartDate;

  @NonNull
  public final AppCompatTextView tvWarningStartTime;

  /**
   * Arguments are positional and nine of them share the type AppCompatTextView. Swapping two in a
   * call still compiles and silently binds the wrong views.
   */
  public ActivityFsiAlertBinding(@NonNull LinearLayout rootView, @NonNull CardView card,
      @NonNull AppCompatImageView ivAlertLevel, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivSettings, @NonNull AppCompatTextView tvAddress,
      @NonNull AppCompatTextView tvAgency, @NonNull AppCompatTextView tvAlertLevel,
      @NonNull AppCompatTextView tvAlertTitle, @NonNull AppCompatTextView tvDetail,
      @NonNull AppCompatTextView tvWarningEndDate, @NonNull AppCompatTextView tvWarningEndTime,
      @NonNull AppCompatTextView tvWarningStartDate,
      @NonNull AppCompatTextView tvWarningStartTime) {
    this.rootView = rootView;
    this.card = card;
    this.ivAlertLevel = ivAlertLevel;
    this.ivClose = ivClose;
    this.ivSettings = ivSettings;
    this.tvAddress = tvAddress;
    this.tvAgency = tvAgency;
    this.tvAlertLevel = tvAlertLevel;
    this.tvAlertTitle = tvAlertTitle;
    this.tvDetail = tvDetail;
    this.tvWarningEndDate = tvWarningEndDate;
    this.tvWarningEndTime = tvWarningEndTime;
    this.tvWarningStartDate = tvWarningStartDate;
    this.tvWarningStartTime = tvWarningStartTime;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFsiAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFsiAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters. Attaching happens on the next
    // lines, and only when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_fsi_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFsiAlertBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block is left by break as soon as a lookup returns null, with id still set to
    // the view that was missing. The success path returns inside the block, so falling out of it
    // always means failure.
    missingId: {
      id = R.id.card;
      // Assigning the generic lookup to a typed local casts it. A view with the right id but
      // another class throws ClassCastException here rather than being reported as missing.
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.ivAlertLevel;
      AppCompatImageView ivAlertLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertLevel == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // ivIcon must be present for bind to succeed, but its reference is not kept in any field.
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      AppCompatImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a LinearLayout fails with
      // ClassCastException before the remaining text views are checked.
      LinearLayout rootView0 = (LinearLayout) rootView;

      id = R.id.tvAddress;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAgency;
      AppCompatTextView tvAgency = ViewBindings.findChildViewById(rootView, id);
      if (tvAgency == null) {
        break missingId;
      }

      id = R.id.tvAlertLevel;
      AppCompatTextView tvAlertLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertLevel == null) {
        break missingId;
      }

      id = R.id.tvAlertTitle;
      AppCompatTextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      AppCompatTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_warning_end_date;
      AppCompatTextView tvWarningEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningEndDate == null) {
        break missingId;
      }

      id = R.id.tv_warning_end_time;
      AppCompatTextView tvWarningEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningEndTime == null) {
        break missingId;
      }

      id = R.id.tv_warning_start_date;
      AppCompatTextView tvWarningStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningStartDate == null) {
        break missingId;
      }

      id = R.id.tv_warning_start_time;
      AppCompatTextView tvWarningStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningStartTime == null) {
        break missingId;
      }

      // The found views are passed in the constructor's parameter order. The ivIcon found above is
      // left out.
      return new ActivityFsiAlertBinding(rootView0, card, ivAlertLevel, ivClose,
          ivSettings, tvAddress, tvAgency, tvAlertLevel, tvAlertTitle, tvDetail, tvWarningEndDate,
          tvWarningEndTime, tvWarningStartDate, tvWarningStartTime);
    }
    // getResourceName turns the numeric id into its package:type/entry name. If tvAgency were
    // absent, the message would end in id/tvAgency.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

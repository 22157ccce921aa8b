/*
 * Turns the activity_about layout into typed view references. inflate builds the view tree and
 * hands its root to bind, which looks up each required child by id and passes the ones it keeps to
 * the constructor. The object only holds those references, so callers read its public fields after
 * inflate or bind returns. If any required child is missing, bind throws instead of returning.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.widget.WeatherToolbar;
import com.weather.forecast.news.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appIconIv;

  @NonNull
  public final AppCompatTextView appVersionTv;

  @NonNull
  public final AppCompatTextView privacyDescContent;

  @NonNull
  public final AppCompatTextView privacyInfoTv;

  @NonNull
  public final AppCompatTextView privacySettingsTv;

  @NonNull
  public final WeatherToolbar tbAbout;

  public ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appIconIv, @NonNull AppCompatTextView appVersionTv,
      @NonNull AppCompatTextView privacyDescContent, @NonNull AppCompatTextView privacyInfoTv,
      @NonNull AppCompatTextView privacySettingsTv, @NonNull WeatherToolbar tbAbout) {
    this.rootView = rootView;
    this.appIconIv = appIconIv;
    this.appVersionTv = appVersionTv;
    this.privacyDescContent = privacyDescContent;
    this.privacyInfoTv = privacyInfoTv;
    this.privacySettingsTv = privacySettingsTv;
    this.tbAbout = tbAbout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach false so the inflater can derive layout params from it.
    // Attaching happens below only when asked, and then parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first null breaks out; e.g. if app_icon_iv is
      // found but appLive_account_uid is not, the error names appLive_account_uid even when later
      // ids are missing too.
      id = R.id.app_icon_iv;
      AppCompatImageView appIconIv = ViewBindings.findChildViewById(rootView, id);
      if (appIconIv == null) {
        break missingId;
      }

      // This view, app_name_tv and top_feed_website_tv must exist but are not stored in fields, so
      // dropping any of them from the layout still makes bind throw.
      id = R.id.appLive_account_uid;
      AppCompatTextView appLiveAccountUid = ViewBindings.findChildViewById(rootView, id);
      if (appLiveAccountUid == null) {
        break missingId;
      }

      id = R.id.app_name_tv;
      AppCompatTextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.app_version_tv;
      AppCompatTextView appVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTv == null) {
        break missingId;
      }

      id = R.id.privacy_desc_content;
      AppCompatTextView privacyDescContent = ViewBindings.findChildViewById(rootView, id);
      if (privacyDescContent == null) {
        break missingId;
      }

      id = R.id.privacy_info_tv;
      AppCompatTextView privacyInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyInfoTv == null) {
        break missingId;
      }

      id = R.id.privacy_settings_tv;
      AppCompatTextView privacySettingsTv = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsTv == null) {
        break missingId;
      }

      id = R.id.tb_about;
      WeatherToolbar tbAbout = ViewBindings.findChildViewById(rootView, id);
      if (tbAbout == null) {
        break missingId;
      }

      id = R.id.top_feed_website_tv;
      AppCompatTextView topFeedWebsiteTv = ViewBindings.findChildViewById(rootView, id);
      if (topFeedWebsiteTv == null) {
        break missingId;
      }

      return new ActivityAboutBinding((ConstraintLayout) rootView, appIconIv, appVersionTv,
          privacyDescContent, privacyInfoTv, privacySettingsTv, tbAbout);
    }
    // The full resource name of the failed id, in package:type/entry form, such as one ending in
    // id/tb_about.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

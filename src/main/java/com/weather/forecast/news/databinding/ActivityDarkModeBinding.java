/*
 * Binds the activity_dark_mode layout to typed references for its toolbar, the auto-mode switch
 * and its row, and the two mode rows with their check images. inflate creates the tree and
 * forwards the root to bind; bind resolves every child by id, and only a complete set reaches the
 * constructor. Every child looked up here is also kept as a public field, so the layout's required
 * ids and this class's fields match one to one.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.widget.WeatherToolbar;
import com.weather.forecast.news.R;

public final class ActivityDarkModeBinding implements ViewBinding {
  /**
   * The layout root; bind casts the view it receives to LinearLayout, which throws
   * ClassCastException if the root is a different type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout autoModeLayout;

  @NonNull
  public final SwitchCompat autoModeSwitch;

  @NonNull
  public final AppCompatImageView darkModeCheck;

  @NonNull
  public final LinearLayout darkModeLayout;

  @NonNull
  public final AppCompatImageView normalModeCheck;

  @NonNull
  public final LinearLayout normalModeLayout;

  @NonNull
  public final LinearLayout selectModeLayout;

  @NonNull
  public final WeatherToolbar tbDarkMode;

  /**
   * Keeps the references as given without checking them; bind is the path that guarantees none is
   * null.
   */
  public ActivityDarkModeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout autoModeLayout, @NonNull SwitchCompat autoModeSwitch,
      @NonNull AppCompatImageView darkModeCheck, @NonNull LinearLayout darkModeLayout,
      @NonNull AppCompatImageView normalModeCheck, @NonNull LinearLayout normalModeLayout,
      @NonNull LinearLayout selectModeLayout, @NonNull WeatherToolbar tbDarkMode) {
    this.rootView = rootView;
    this.autoModeLayout = autoModeLayout;
    this.autoModeSwitch = autoModeSwitch;
    this.darkModeCheck = darkModeCheck;
    this.darkModeLayout = darkModeLayout;
    this.normalModeCheck = normalModeCheck;
    this.normalModeLayout = normalModeLayout;
    this.selectModeLayout = selectModeLayout;
    this.tbDarkMode = tbDarkMode;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-derived layout params, so the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag defers attaching to the addView call below while still letting the inflater
    // use parent for layout params. attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_dark_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDarkModeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break out of the block it names the view that was
    // not found.
    int id;
    missingId: {
      // Ids are resolved in this order and the first missing one stops the search; e.g. if only
      // dark_mode_check and tb_dark_mode were absent, the error would report dark_mode_check.
      id = R.id.auto_mode_layout;
      LinearLayout autoModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoModeLayout == null) {
        break missingId;
      }

      id = R.id.auto_mode_switch;
      SwitchCompat autoModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoModeSwitch == null) {
        break missingId;
      }

      id = R.id.dark_mode_check;
      AppCompatImageView darkModeCheck = ViewBindings.findChildViewById(rootView, id);
      if (darkModeCheck == null) {
        break missingId;
      }

      id = R.id.dark_mode_layout;
      LinearLayout darkModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (darkModeLayout == null) {
        break missingId;
      }

      id = R.id.normal_mode_check;
      AppCompatImageView normalModeCheck = ViewBindings.findChildViewById(rootView, id);
      if (normalModeCheck == null) {
        break missingId;
      }

      id = R.id.normal_mode_layout;
      LinearLayout normalModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalModeLayout == null) {
        break missingId;
      }

      id = R.id.select_mode_layout;
      LinearLayout selectModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectModeLayout == null) {
        break missingId;
      }

      id = R.id.tb_dark_mode;
      WeatherToolbar tbDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (tbDarkMode == null) {
        break missingId;
      }

      return new ActivityDarkModeBinding((LinearLayout) rootView, autoModeLayout, autoModeSwitch,
          darkModeCheck, darkModeLayout, normalModeCheck, normalModeLayout, selectModeLayout,
          tbDarkMode);
    }
    // Converts the failing id to its resource name, such as one ending in id/tb_dark_mode, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

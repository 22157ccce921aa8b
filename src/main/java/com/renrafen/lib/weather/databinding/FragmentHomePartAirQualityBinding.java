/*
 * Binds the home screen's air-quality section, rooted at a ConstraintLayout, to typed references:
 * a divider image, six text views and an AqiRodView. bind resolves each child by id and then
 * builds the binding, throwing with the resource name of the first missing id. The root is exposed
 * twice, through getRoot and through the aqiRoot field, both pointing to the same object.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.ui.aqi.AqiRodView;

public final class FragmentHomePartAirQualityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aqiInfoDivider;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout aqiRoot;

  @NonNull
  public final TextView fragmentHomeTvAirDesc;

  @NonNull
  public final TextView fragmentHomeTvAirGood;

  @NonNull
  public final TextView fragmentHomeTvAirHazardous;

  @NonNull
  public final TextView fragmentHomeTvAirLevel;

  @NonNull
  public final TextView fragmentHomeTvAirQuality;

  @NonNull
  public final TextView fragmentHomeTvAirQualityTag;

  @NonNull
  public final AqiRodView fragmentHomeVAirRod;

  private FragmentHomePartAirQualityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aqiInfoDivider, @NonNull ConstraintLayout aqiRoot,
      @NonNull TextView fragmentHomeTvAirDesc, @NonNull TextView fragmentHomeTvAirGood,
      @NonNull TextView fragmentHomeTvAirHazardous, @NonNull TextView fragmentHomeTvAirLevel,
      @NonNull TextView fragmentHomeTvAirQuality, @NonNull TextView fragmentHomeTvAirQualityTag,
      @NonNull AqiRodView fragmentHomeVAirRod) {
    this.rootView = rootView;
    this.aqiInfoDivider = aqiInfoDivider;
    this.aqiRoot = aqiRoot;
    this.fragmentHomeTvAirDesc = fragmentHomeTvAirDesc;
    this.fragmentHomeTvAirGood = fragmentHomeTvAirGood;
    this.fragmentHomeTvAirHazardous = fragmentHomeTvAirHazardous;
    this.fragmentHomeTvAirLevel = fragmentHomeTvAirLevel;
    this.fragmentHomeTvAirQuality = fragmentHomeTvAirQuality;
    this.fragmentHomeTvAirQualityTag = fragmentHomeTvAirQualityTag;
    this.fragmentHomeVAirRod = fragmentHomeVAirRod;
  }

  /**
   * Returns ConstraintLayout rather than View, narrowing the ViewBinding signature.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePartAirQualityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePartAirQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; parent only informs layout parameters, and attaching is
    // done by the addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_part_air_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePartAirQualityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every null lookup breaks out of this block with id still set to the id just tried, so only
    // the first missing view in this order is named.
    missingId: {
      id = R.id.aqi_info_divider;
      // The result is narrowed to ImageView, so a view with this id of another class throws
      // ClassCastException rather than failing the null check.
      ImageView aqiInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (aqiInfoDivider == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root itself is taken by cast
      // instead; a root that is not a ConstraintLayout throws ClassCastException here, before the
      // remaining ids are checked.
      ConstraintLayout aqiRoot = (ConstraintLayout) rootView;

      id = R.id.fragment_home_tv_air_desc;
      TextView fragmentHomeTvAirDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTvAirDesc == null) {
        break missingId;
      }

      id = R.id.fragment_home_tv_air_good;
      TextView fragmentHomeTvAirGood = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTvAirGood == null) {
        break missingId;
      }

      id = R.id.fragment_home_tv_air_hazardous;
      TextView fragmentHomeTvAirHazardous = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTvAirHazardous == null) {
        break missingId;
      }

      id = R.id.fragment_home_tv_air_level;
      TextView fragmentHomeTvAirLevel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTvAirLevel == null) {
        break missingId;
      }

      id = R.id.fragment_home_tv_air_quality;
      TextView fragmentHomeTvAirQuality = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTvAirQuality == null) {
        break missingId;
      }

      id = R.id.fragment_home_tv_air_quality_tag;
      TextView fragmentHomeTvAirQualityTag = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeTvAirQualityTag == null) {
        break missingId;
      }

      id = R.id.fragment_home_v_air_rod;
      AqiRodView fragmentHomeVAirRod = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeVAirRod == null) {
        break missingId;
      }

      // Reached only with all eight lookups non-null; the root cast repeats the one made for
      // aqiRoot.
      return new FragmentHomePartAirQualityBinding((ConstraintLayout) rootView, aqiInfoDivider,
          aqiRoot, fragmentHomeTvAirDesc, fragmentHomeTvAirGood, fragmentHomeTvAirHazardous,
          fragmentHomeTvAirLevel, fragmentHomeTvAirQuality, fragmentHomeTvAirQualityTag,
          fragmentHomeVAirRod);
    }
    // Reached only via break; getResourceName gives the id's package:type/entry name, so the
    // message names the layout id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

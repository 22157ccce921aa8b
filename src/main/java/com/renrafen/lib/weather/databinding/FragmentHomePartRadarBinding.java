/*
 * Binds the details button, a mask view and the radar view of the radar part layout. inflate adds
 * the layout's children directly into the given parent and then looks them up under it, so the
 * parent itself becomes the binding's root. bind checks each of the three views in turn and fails
 * with the resource name of the first one it cannot find.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.ui.radar.RadarView;
import com.renrafen.lib.weather.widget.WidgetDetailsButton;

/** The views of R.layout.fragment_home_part_radar, a merge layout inflated into RadarContainerView. */
public final class FragmentHomePartRadarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WidgetDetailsButton llDetails;

  @NonNull
  public final View radarMask;

  @NonNull
  public final RadarView weatherRadar;

  private FragmentHomePartRadarBinding(@NonNull View rootView,
      @NonNull WidgetDetailsButton llDetails, @NonNull View radarMask,
      @NonNull RadarView weatherRadar) {
    this.rootView = rootView;
    this.llDetails = llDetails;
    this.radarMask = radarMask;
    this.weatherRadar = weatherRadar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePartRadarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Passing parent makes the inflater attach the new views to it, so bind then searches the
    // parent instead of a freshly created root.
    inflater.inflate(R.layout.fragment_home_part_radar, parent);
    return bind(parent);
  }

  @NonNull
  public static FragmentHomePartRadarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path; id holds the id that
    // was tried last, so the message names the view that was missing.
    missingId: {
      id = R.id.ll_details;
      WidgetDetailsButton llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }
      id = R.id.radar_mask;
      View radarMask = ViewBindings.findChildViewById(rootView, id);
      if (radarMask == null) {
        break missingId;
      }
      id = R.id.weather_radar;
      RadarView weatherRadar = ViewBindings.findChildViewById(rootView, id);
      if (weatherRadar == null) {
        break missingId;
      }
      return new FragmentHomePartRadarBinding(rootView, llDetails, radarMask, weatherRadar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

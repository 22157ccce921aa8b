/*
 * Binds the views of the widget_base_radar layout: a FrameLayout root plus six required children,
 * including a RadarWebView. The two inflate overloads build the tree and pass its root to bind.
 * bind finds each child by id and throws as soon as one is missing, so a returned binding always
 * has all eight references set.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.ui.radar.RadarWebView;

public final class WidgetBaseRadarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout object as rootView, because bind stores the root cast under
   * both names.
   */
  @NonNull
  public final FrameLayout LibFrRadarContainer;

  @NonNull
  public final ImageView LibIvRadarForecastPre;

  @NonNull
  public final Button LibRadarRetryButton;

  @NonNull
  public final TextView LibRadarStatusTipTv;

  @NonNull
  public final RelativeLayout LibRlFragProgressbarLayout;

  @NonNull
  public final RelativeLayout LibRlFragReloadLayout;

  @NonNull
  public final RadarWebView LibWebRadarForecastPre;

  private WidgetBaseRadarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout LibFrRadarContainer, @NonNull ImageView LibIvRadarForecastPre,
      @NonNull Button LibRadarRetryButton, @NonNull TextView LibRadarStatusTipTv,
      @NonNull RelativeLayout LibRlFragProgressbarLayout,
      @NonNull RelativeLayout LibRlFragReloadLayout,
      @NonNull RadarWebView LibWebRadarForecastPre) {
    this.rootView = rootView;
    this.LibFrRadarContainer = LibFrRadarContainer;
    this.LibIvRadarForecastPre = LibIvRadarForecastPre;
    this.LibRadarRetryButton = LibRadarRetryButton;
    this.LibRadarStatusTipTv = LibRadarStatusTipTv;
    this.LibRlFragProgressbarLayout = LibRlFragProgressbarLayout;
    this.LibRlFragReloadLayout = LibRlFragReloadLayout;
    this.LibWebRadarForecastPre = LibWebRadarForecastPre;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBaseRadarBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a tree that is not attached to any container; the caller adds getRoot() where it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBaseRadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent only supplies layout params,
    // and attaching is done explicitly below. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.widget_base_radar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBaseRadarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a layout whose root is not a FrameLayout fails here
      // with a ClassCastException and never reaches the missing-id message.
      FrameLayout LibFrRadarContainer = (FrameLayout) rootView;

      // Each lookup first records its id, so on a null result the break leaves id naming that
      // view, and no later lookups run.
      id = R.id._lib_iv_radar_forecast_pre;
      ImageView LibIvRadarForecastPre = ViewBindings.findChildViewById(rootView, id);
      if (LibIvRadarForecastPre == null) {
        break missingId;
      }

      id = R.id._lib_radar_retry_button;
      Button LibRadarRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (LibRadarRetryButton == null) {
        break missingId;
      }

      id = R.id._lib_radar_status_tip_tv;
      TextView LibRadarStatusTipTv = ViewBindings.findChildViewById(rootView, id);
      if (LibRadarStatusTipTv == null) {
        break missingId;
      }

      id = R.id._lib_rl_frag_progressbar_layout;
      RelativeLayout LibRlFragProgressbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (LibRlFragProgressbarLayout == null) {
        break missingId;
      }

      id = R.id._lib_rl_frag_reload_layout;
      RelativeLayout LibRlFragReloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (LibRlFragReloadLayout == null) {
        break missingId;
      }

      id = R.id._lib_web_radar_forecast_pre;
      RadarWebView LibWebRadarForecastPre = ViewBindings.findChildViewById(rootView, id);
      if (LibWebRadarForecastPre == null) {
        break missingId;
      }

      // Casts the same root a second time; both the rootView and LibFrRadarContainer fields end up
      // holding this one object.
      return new WidgetBaseRadarBinding((FrameLayout) rootView, LibFrRadarContainer,
          LibIvRadarForecastPre, LibRadarRetryButton, LibRadarStatusTipTv,
          LibRlFragProgressbarLayout, LibRlFragReloadLayout, LibWebRadarForecastPre);
    }
    // For example, if the retry button is missing, the image lookup succeeds, id is
    // R.id._lib_radar_retry_button, and that id's full resource name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

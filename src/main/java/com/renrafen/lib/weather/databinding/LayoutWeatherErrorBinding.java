/*
 * Binds the weather error view: a retry button, an error image and error text under a
 * ConstraintLayout root. Unlike the section bindings in this package, its layout is inflated as
 * its own view and attached only on request. getRoot returns that ConstraintLayout rather than a
 * caller's container.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;

public final class LayoutWeatherErrorBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so bind requires the root it is given to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnRetry;

  @NonNull
  public final AppCompatImageView ivWeatherError;

  @NonNull
  public final AppCompatTextView tvWeatherError;

  private LayoutWeatherErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnRetry, @NonNull AppCompatImageView ivWeatherError,
      @NonNull AppCompatTextView tvWeatherError) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivWeatherError = ivWeatherError;
    this.tvWeatherError = tvWeatherError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets the root take layout params from parent
    // without being attached. Attaching happens only through addView below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_weather_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.btn_retry;
      AppCompatButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_weather_error;
      AppCompatImageView ivWeatherError = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherError == null) {
        break missingId;
      }

      id = R.id.tv_weather_error;
      AppCompatTextView tvWeatherError = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherError == null) {
        break missingId;
      }

      // The cast runs after all three child lookups passed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-view message.
      return new LayoutWeatherErrorBinding((ConstraintLayout) rootView, btnRetry, ivWeatherError,
          tvWeatherError);
    }
    // Names the missing view, for example a message ending in id/btn_retry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

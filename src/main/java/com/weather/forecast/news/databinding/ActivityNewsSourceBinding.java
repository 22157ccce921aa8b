/*
 * Binds the activity_news_source layout: a LinearLayout root with a MaterialToolbar, a
 * RecyclerView, a LottieAnimationView, a WrongView and a FrameLayout. inflate builds the tree and
 * hands its root to bind. bind resolves the five children by id in a fixed order and constructs
 * the binding only when all are present, so an instance from bind has every field non-null.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.weather.forecast.news.R;
import com.weather.forecast.news.ui.widget.WrongView;

public final class ActivityNewsSourceBinding implements ViewBinding {
  /**
   * bind casts the received view to LinearLayout; any other root type throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomBanner;

  @NonNull
  public final LottieAnimationView newsSourceLoadingView;

  @NonNull
  public final RecyclerView newsSourceRv;

  @NonNull
  public final WrongView newsSourceWrongView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores the references directly with no checks; bind supplies only non-null views.
   */
  public ActivityNewsSourceBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomBanner, @NonNull LottieAnimationView newsSourceLoadingView,
      @NonNull RecyclerView newsSourceRv, @NonNull WrongView newsSourceWrongView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bottomBanner = bottomBanner;
    this.newsSourceLoadingView = newsSourceLoadingView;
    this.newsSourceRv = newsSourceRv;
    this.newsSourceWrongView = newsSourceWrongView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_news_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsSourceBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block, so it still holds the failing id after the break.
    int id;
    missingId: {
      // Lookups stop at the first null; e.g. with news_source_rv and toolbar both missing, the
      // message names news_source_rv.
      id = R.id.bottom_banner;
      FrameLayout bottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomBanner == null) {
        break missingId;
      }

      id = R.id.news_source_loading_view;
      LottieAnimationView newsSourceLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (newsSourceLoadingView == null) {
        break missingId;
      }

      id = R.id.news_source_rv;
      RecyclerView newsSourceRv = ViewBindings.findChildViewById(rootView, id);
      if (newsSourceRv == null) {
        break missingId;
      }

      id = R.id.news_source_wrong_view;
      WrongView newsSourceWrongView = ViewBindings.findChildViewById(rootView, id);
      if (newsSourceWrongView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityNewsSourceBinding((LinearLayout) rootView, bottomBanner,
          newsSourceLoadingView, newsSourceRv, newsSourceWrongView, toolbar);
    }
    // getResourceName gives the readable id name used in the error, such as one ending in
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

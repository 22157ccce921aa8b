/*
 * Binds a layout with a ConstraintLayout root that contains image, text, Lottie animation and
 * linear progress views plus three included sub-layouts, each bound by LayoutSplashNewsBinding.
 * inflate creates the layout, optionally attaches it, and calls bind. bind looks up thirteen IDs
 * in order and stops at the first missing one with a NullPointerException naming it. Each included
 * sub-layout is first found as a plain View by its include ID and then passed to
 * LayoutSplashNewsBinding.bind, so its children are resolved inside that subtree and the result is
 * stored as a nested binding. Two looked-up views, iv_logo and tv_app_launching, are required but
 * get no field.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.weather.forecast.news.R;

public final class LayoutLogoLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivWeather;

  /**
   * Nested binding for the first included sub-layout; its views are reached through that object's
   * own fields rather than through this class.
   */
  @NonNull
  public final LayoutSplashNewsBinding layoutNewsFirst;

  @NonNull
  public final LayoutSplashNewsBinding layoutNewsSecond;

  @NonNull
  public final LayoutSplashNewsBinding layoutNewsThird;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final LottieAnimationView lottieLoadingAnimation;

  @NonNull
  public final LinearProgressIndicator pbLoading;

  @NonNull
  public final AppCompatTextView tvBreakingNews;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvLocation;

  @NonNull
  public final AppCompatTextView tvWeek;

  public LayoutLogoLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivWeather, @NonNull LayoutSplashNewsBinding layoutNewsFirst,
      @NonNull LayoutSplashNewsBinding layoutNewsSecond,
      @NonNull LayoutSplashNewsBinding layoutNewsThird,
      @NonNull LinearLayoutCompat linearLayout,
      @NonNull LottieAnimationView lottieLoadingAnimation,
      @NonNull LinearProgressIndicator pbLoading, @NonNull AppCompatTextView tvBreakingNews,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvLocation,
      @NonNull AppCompatTextView tvWeek) {
    this.rootView = rootView;
    this.ivWeather = ivWeather;
    this.layoutNewsFirst = layoutNewsFirst;
    this.layoutNewsSecond = layoutNewsSecond;
    this.layoutNewsThird = layoutNewsThird;
    this.linearLayout = linearLayout;
    this.lottieLoadingAnimation = lottieLoadingAnimation;
    this.pbLoading = pbLoading;
    this.tvBreakingNews = tvBreakingNews;
    this.tvDate = tvDate;
    this.tvLocation = tvLocation;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogoLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogoLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_logo_loading, parent, false);
    // A true attachToParent with a null parent fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogoLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first; its absence makes bind throw even though no field holds it, and it is the
      // ID named if several views are missing.
      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_weather;
      AppCompatImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }

      id = R.id.layoutNewsFirst;
      // Found as a plain View because the included sub-layout's root type is left to
      // LayoutSplashNewsBinding.bind.
      View layoutNewsFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewsFirst == null) {
        break missingId;
      }
      // Runs as soon as the include is found, so any exception it throws propagates before the
      // remaining IDs of this layout are checked.
      LayoutSplashNewsBinding binding_layoutNewsFirst = LayoutSplashNewsBinding.bind(layoutNewsFirst);

      id = R.id.layoutNewsSecond;
      View layoutNewsSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewsSecond == null) {
        break missingId;
      }
      LayoutSplashNewsBinding binding_layoutNewsSecond = LayoutSplashNewsBinding.bind(layoutNewsSecond);

      id = R.id.layoutNewsThird;
      View layoutNewsThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewsThird == null) {
        break missingId;
      }
      LayoutSplashNewsBinding binding_layoutNewsThird = LayoutSplashNewsBinding.bind(layoutNewsThird);

      id = R.id.linearLayout;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.lottie_loading_animation;
      LottieAnimationView lottieLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoadingAnimation == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      LinearProgressIndicator pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // Required by bind but not stored; removing it from the layout makes binding fail.
      id = R.id.tv_app_launching;
      AppCompatTextView tvAppLaunching = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLaunching == null) {
        break missingId;
      }

      id = R.id.tv_breaking_news;
      AppCompatTextView tvBreakingNews = ViewBindings.findChildViewById(rootView, id);
      if (tvBreakingNews == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_location;
      AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_week;
      AppCompatTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top view must be one or a subclass.
      return new LayoutLogoLoadingBinding((ConstraintLayout) rootView, ivWeather,
          binding_layoutNewsFirst, binding_layoutNewsSecond, binding_layoutNewsThird, linearLayout,
          lottieLoadingAnimation, pbLoading, tvBreakingNews, tvDate, tvLocation, tvWeek);
    }
    // id holds the last attempted ID, which for a missing include is the include ID itself, such
    // as layoutNewsSecond, not an ID inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated daily-detail layout in typed, final view references, so callers reach each
 * child without repeated lookups. Both inflate overloads end in bind, and bind can also be called
 * directly on a root that was inflated elsewhere. bind looks up each required child in a fixed
 * order and builds the instance only when all of them are found. Otherwise it throws, naming the
 * first ID it could not find.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.ui.bg.WNBgLinearLayout;
import com.renrafen.lib.weather.widget.WeatherToolbar;

/**
 * Immutable holder: only bind calls the private constructor, which sets every field once.
 */
public final class ActivityDailyDetailBinding implements ViewBinding {
  /**
   * getRoot returns this. Because bind passes the same cast root object into both slots, it is the
   * same view as the public rootView field.
   */
  @NonNull
  private final WNBgLinearLayout rootView_;

  @NonNull
  public final FrameLayout bottomBanner;

  @NonNull
  public final NestedScrollView fragmentDailyNsv;

  @NonNull
  public final RecyclerView fragmentDailyRvDetail;

  @NonNull
  public final TextView fragmentDailyTvDetail;

  @NonNull
  public final TextView fragmentDailyTvGraph;

  @NonNull
  public final WNBgLinearLayout rootView;

  @NonNull
  public final RecyclerView rvDailyForecast;

  @NonNull
  public final WeatherToolbar tbDailyDetail;

  private ActivityDailyDetailBinding(@NonNull WNBgLinearLayout rootView_,
      @NonNull FrameLayout bottomBanner, @NonNull NestedScrollView fragmentDailyNsv,
      @NonNull RecyclerView fragmentDailyRvDetail, @NonNull TextView fragmentDailyTvDetail,
      @NonNull TextView fragmentDailyTvGraph, @NonNull WNBgLinearLayout rootView,
      @NonNull RecyclerView rvDailyForecast, @NonNull WeatherToolbar tbDailyDetail) {
    this.rootView_ = rootView_;
    this.bottomBanner = bottomBanner;
    this.fragmentDailyNsv = fragmentDailyNsv;
    this.fragmentDailyRvDetail = fragmentDailyRvDetail;
    this.fragmentDailyTvDetail = fragmentDailyTvDetail;
    this.fragmentDailyTvGraph = fragmentDailyTvGraph;
    this.rootView = rootView;
    this.rvDailyForecast = rvDailyForecast;
    this.tbDailyDetail = tbDailyDetail;
  }

  @Override
  @NonNull
  public WNBgLinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityDailyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved against it; attach is
    // always false. If attach were true, the inflater would return the parent, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.activity_daily_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when a required child is absent, and ClassCastException when the
   * root is not a WNBgLinearLayout.
   */
  @NonNull
  public static ActivityDailyDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; id holds the first one that is missing.
    int id;
    // The lookups run in the order written, so the first absent ID is the one reported. For
    // example, if both bottom_banner and tb_daily_detail are missing, the message names only
    // bottom_banner.
    missingId: {
      id = R.id.bottom_banner;
      FrameLayout bottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomBanner == null) {
        break missingId;
      }

      id = R.id.fragmentDailyNsv;
      NestedScrollView fragmentDailyNsv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDailyNsv == null) {
        break missingId;
      }

      id = R.id.fragment_daily_rv_detail;
      RecyclerView fragmentDailyRvDetail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDailyRvDetail == null) {
        break missingId;
      }

      id = R.id.fragment_daily_tv_detail;
      TextView fragmentDailyTvDetail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDailyTvDetail == null) {
        break missingId;
      }

      id = R.id.fragment_daily_tv_graph;
      TextView fragmentDailyTvGraph = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDailyTvGraph == null) {
        break missingId;
      }

      // The root itself is not looked up. It is cast here, so a root of another type fails before
      // the last two lookups run.
      WNBgLinearLayout rootView_ = (WNBgLinearLayout) rootView;

      id = R.id.rv_daily_forecast;
      RecyclerView rvDailyForecast = ViewBindings.findChildViewById(rootView, id);
      if (rvDailyForecast == null) {
        break missingId;
      }

      id = R.id.tb_daily_detail;
      WeatherToolbar tbDailyDetail = ViewBindings.findChildViewById(rootView, id);
      if (tbDailyDetail == null) {
        break missingId;
      }

      // The cast root is supplied twice: first as the private root behind getRoot, then as the
      // public rootView field.
      return new ActivityDailyDetailBinding((WNBgLinearLayout) rootView, bottomBanner,
          fragmentDailyNsv, fragmentDailyRvDetail, fragmentDailyTvDetail, fragmentDailyTvGraph,
          rootView_, rvDailyForecast, tbDailyDetail);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

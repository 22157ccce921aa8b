/*
 * Wraps an inflated activity_news_summary tree and exposes seven of its child views plus one
 * nested binding as final fields, so callers need no findViewById. Both inflate overloads end in
 * bind, which looks up each required ID in a fixed order and either builds the binding or throws
 * an exception naming the first ID it could not find. The summary_header child is kept as its own
 * ItemSummaryHeaderBinding rather than as a raw view, and getRoot hands back the LinearLayout the
 * layout inflates to.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weather.forecast.news.R;
import com.weather.forecast.news.ui.widget.LikeAndShareView;

/**
 * Holds the views of activity_news_summary, whose root is a LinearLayout.
 */
public final class ActivityNewsSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomBanner;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final LikeAndShareView likeAndShareView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AppCompatImageView summaryClose;

  /**
   * Holds the binding built from the summary_header view in bind, not that view itself.
   */
  @NonNull
  public final ItemSummaryHeaderBinding summaryHeader;

  @NonNull
  public final RecyclerView summaryListRv;

  @NonNull
  public final Toolbar toolbar;

  private ActivityNewsSummaryBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bottomBanner,
      @NonNull FrameLayout header, @NonNull LikeAndShareView likeAndShareView,
      @NonNull ProgressBar loadingView, @NonNull AppCompatImageView summaryClose,
      @NonNull ItemSummaryHeaderBinding summaryHeader, @NonNull RecyclerView summaryListRv,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomBanner = bottomBanner;
    this.header = header;
    this.likeAndShareView = likeAndShareView;
    this.loadingView = loadingView;
    this.summaryClose = summaryClose;
    this.summaryHeader = summaryHeader;
    this.summaryListRv = summaryListRv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the new root rather than the parent; the parent
    // still supplies layout parameters, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_news_summary, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this block leaves id
    // holding the first ID not found. Lookups run from bottom_banner to toolbar, so with both
    // header and toolbar absent the error names header.
    missingId: {
      id = R.id.bottom_banner;
      FrameLayout bottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomBanner == null) {
        break missingId;
      }
      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.like_and_share_view;
      LikeAndShareView likeAndShareView = ViewBindings.findChildViewById(rootView, id);
      if (likeAndShareView == null) {
        break missingId;
      }
      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.summary_close;
      AppCompatImageView summaryClose = ViewBindings.findChildViewById(rootView, id);
      if (summaryClose == null) {
        break missingId;
      }
      id = R.id.summary_header;
      View summaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (summaryHeader == null) {
        break missingId;
      }
      // The found summary_header view is wrapped in its own binding before summary_list_rv and
      // toolbar are looked up.
      ItemSummaryHeaderBinding binding_summaryHeader = ItemSummaryHeaderBinding.bind(summaryHeader);
      id = R.id.summary_list_rv;
      RecyclerView summaryListRv = ViewBindings.findChildViewById(rootView, id);
      if (summaryListRv == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityNewsSummaryBinding((LinearLayout) rootView, bottomBanner, header,
          likeAndShareView, loadingView, summaryClose, binding_summaryHeader, summaryListRv, toolbar);
    }
    // Turns the numeric ID left in id into its resource name, so a missing toolbar is reported by
    // the name of R.id.toolbar rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

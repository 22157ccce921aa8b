/*
 * Binds activity_news_detail. inflate builds the layout under an optional parent, and bind looks
 * up four required child views by id, failing with the resource name of a missing one. The lookups
 * run in a fixed order, so when several views are missing the error names the first of
 * detail_webview, progress_bar, toolbar and wrong_view.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.weather.forecast.news.R;
import com.weather.forecast.news.ui.widget.WrongView;

/**
 * Binds activity_news_detail: a toolbar, a progress bar, and the article WebView with a WrongView
 * over it.
 */
public final class ActivityNewsDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView detailWebview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WrongView wrongView;

  /**
   * Public, unlike the constructors of the other bindings here, so a binding can be built from
   * views already in hand without any lookups.
   */
  public ActivityNewsDetailBinding(@NonNull LinearLayout rootView, @NonNull WebView detailWebview,
      @NonNull ProgressBar progressBar, @NonNull MaterialToolbar toolbar,
      @NonNull WrongView wrongView) {
    this.rootView = rootView;
    this.detailWebview = detailWebview;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.wrongView = wrongView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent's layout params apply, and attaches below
    // only if asked.
    View root = inflater.inflate(R.layout.activity_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block; id still holds the id tried last, which
    // the code after the block turns into the error message.
    missingId: {
      id = R.id.detail_webview;
      WebView detailWebview = ViewBindings.findChildViewById(rootView, id);
      if (detailWebview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrong_view;
      WrongView wrongView = ViewBindings.findChildViewById(rootView, id);
      if (wrongView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of any other type throws ClassCastException.
      return new ActivityNewsDetailBinding((LinearLayout) rootView, detailWebview, progressBar,
          toolbar, wrongView);
    }
    // getResourceName gives the full package:type/name form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

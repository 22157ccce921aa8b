/*
 * Binds a layout inflated directly into a container the caller provides, requiring nine child
 * views: three LinearLayouts, three image views and three text views. inflate attaches the
 * layout's views to parent and binds parent, so the binding's root is that container. bind checks
 * all nine IDs in a fixed order and fails on the first missing one with a NullPointerException
 * naming it. Six of the found views are kept as fields; the others only have to be present.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

public final class LayoutLikeAndShareBinding implements ViewBinding {
  /**
   * Holds the container passed to inflate or bind, not a view created by this layout, so its type
   * is whatever the caller supplied.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout newsCommentLayout;

  @NonNull
  public final AppCompatTextView newsCommentTv;

  @NonNull
  public final AppCompatImageView newsLikeIv;

  @NonNull
  public final LinearLayout newsLikeLayout;

  @NonNull
  public final AppCompatTextView newsLikeTv;

  @NonNull
  public final LinearLayout newsShareLayout;

  public LayoutLikeAndShareBinding(@NonNull View rootView,
      @NonNull LinearLayout newsCommentLayout, @NonNull AppCompatTextView newsCommentTv,
      @NonNull AppCompatImageView newsLikeIv, @NonNull LinearLayout newsLikeLayout,
      @NonNull AppCompatTextView newsLikeTv, @NonNull LinearLayout newsShareLayout) {
    this.rootView = rootView;
    this.newsCommentLayout = newsCommentLayout;
    this.newsCommentTv = newsCommentTv;
    this.newsLikeIv = newsLikeIv;
    this.newsLikeLayout = newsLikeLayout;
    this.newsLikeTv = newsLikeTv;
    this.newsShareLayout = newsShareLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLikeAndShareBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it becomes the root; a null parent throws NullPointerException
    // naming parent before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a root and no attach flag attaches the content to parent, which bind then
    // searches.
    inflater.inflate(R.layout.layout_like_and_share, parent);
    return LayoutLikeAndShareBinding.bind(parent);
  }

  @NonNull
  public static LayoutLikeAndShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both this image and a later view are missing, the message names
      // news_comment_iv.
      id = R.id.news_comment_iv;
      AppCompatImageView newsCommentIv = ViewBindings.findChildViewById(rootView, id);
      if (newsCommentIv == null) {
        break missingId;
      }

      id = R.id.news_comment_layout;
      LinearLayout newsCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsCommentLayout == null) {
        break missingId;
      }

      id = R.id.news_comment_tv;
      AppCompatTextView newsCommentTv = ViewBindings.findChildViewById(rootView, id);
      if (newsCommentTv == null) {
        break missingId;
      }

      id = R.id.news_like_iv;
      AppCompatImageView newsLikeIv = ViewBindings.findChildViewById(rootView, id);
      if (newsLikeIv == null) {
        break missingId;
      }

      id = R.id.news_like_layout;
      LinearLayout newsLikeLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsLikeLayout == null) {
        break missingId;
      }

      id = R.id.news_like_tv;
      AppCompatTextView newsLikeTv = ViewBindings.findChildViewById(rootView, id);
      if (newsLikeTv == null) {
        break missingId;
      }

      // The share image and text views must exist as well, though only the share LinearLayout is
      // passed to the constructor.
      id = R.id.news_share_iv;
      AppCompatImageView newsShareIv = ViewBindings.findChildViewById(rootView, id);
      if (newsShareIv == null) {
        break missingId;
      }

      id = R.id.news_share_layout;
      LinearLayout newsShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsShareLayout == null) {
        break missingId;
      }

      id = R.id.news_share_tv;
      AppCompatTextView newsShareTv = ViewBindings.findChildViewById(rootView, id);
      if (newsShareTv == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View type is accepted here, unlike the bindings
      // that cast to LinearLayout.
      View view = rootView;

      return new LayoutLikeAndShareBinding(view, newsCommentLayout, newsCommentTv, newsLikeIv,
          newsLikeLayout, newsLikeTv, newsShareLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

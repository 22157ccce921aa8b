/*
 * Exposes the nine views of the item_news layout as final fields of a binding whose root is a
 * LinearLayout. The layout covers a like-and-share widget, a city name, a content container, an
 * image, a source row with icon, name and time, and a title. inflate produces the root and
 * delegates to bind. bind resolves every child by id in a fixed order and stops at the first one
 * that is absent, naming it in the exception. Because every lookup must succeed before the
 * constructor runs, all fields of a returned binding are non-null.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;
import com.weather.forecast.news.ui.widget.LikeAndShareView;

public final class ItemNewsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * LikeAndShareView is an app-specific view class. It is found the same way as the platform
   * widgets, and the generic findChildViewById returns it already typed.
   */
  @NonNull
  public final LikeAndShareView likeAndShareView;

  @NonNull
  public final AppCompatTextView cityNameText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatImageView newsImage;

  @NonNull
  public final RelativeLayout sourceLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView sourceIcon;

  @NonNull
  public final AppCompatTextView sourceNameText;

  @NonNull
  public final AppCompatTextView sourceTimeText;

  public ItemNewsBinding(@NonNull LinearLayout rootView,
      @NonNull LikeAndShareView likeAndShareView, @NonNull AppCompatTextView cityNameText,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatImageView newsImage,
      @NonNull RelativeLayout sourceLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageView sourceIcon, @NonNull AppCompatTextView sourceNameText,
      @NonNull AppCompatTextView sourceTimeText) {
    this.rootView = rootView;
    this.likeAndShareView = likeAndShareView;
    this.cityNameText = cityNameText;
    this.contentLayout = contentLayout;
    this.newsImage = newsImage;
    this.sourceLayout = sourceLayout;
    this.titleText = titleText;
    this.sourceIcon = sourceIcon;
    this.sourceNameText = sourceNameText;
    this.sourceTimeText = sourceTimeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. Attaching here would make inflate return the
    // parent instead of the item root, so attaching is done below with addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups follow the order of the constructor's parameters. For example, if both the title
    // and the source icon were missing, id would still hold news_title_tv when the block is left,
    // and that name would be reported.
    missingId: {
      id = R.id.like_and_share_view;
      LikeAndShareView likeAndShareView = ViewBindings.findChildViewById(rootView, id);
      if (likeAndShareView == null) {
        break missingId;
      }

      id = R.id.news_city_name_tv;
      AppCompatTextView cityNameText = ViewBindings.findChildViewById(rootView, id);
      if (cityNameText == null) {
        break missingId;
      }

      id = R.id.news_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.news_image_iv;
      AppCompatImageView newsImage = ViewBindings.findChildViewById(rootView, id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.news_source_layout;
      RelativeLayout sourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (sourceLayout == null) {
        break missingId;
      }

      id = R.id.news_title_tv;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.source_icon_iv;
      AppCompatImageView sourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceIcon == null) {
        break missingId;
      }

      id = R.id.source_name_tv;
      AppCompatTextView sourceNameText = ViewBindings.findChildViewById(rootView, id);
      if (sourceNameText == null) {
        break missingId;
      }

      id = R.id.source_time_tv;
      AppCompatTextView sourceTimeText = ViewBindings.findChildViewById(rootView, id);
      if (sourceTimeText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the item_news root element must be one. A different
      // root type fails here even when every child was found.
      return new ItemNewsBinding((LinearLayout) rootView, likeAndShareView, cityNameText,
          contentLayout, newsImage, sourceLayout, titleText, sourceIcon, sourceNameText,
          sourceTimeText);
    }
    // The resource name of whichever id broke out of the block becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_news_comment layout, whose children are a WeatherToolbar, a RecyclerView, a
 * CircularProgressIndicator, a text view, a WrongView and a FrameLayout. inflate builds the tree
 * and forwards the root to bind. bind resolves all six children by id and only then constructs the
 * binding, so an instance from bind or inflate has every field non-null.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.widget.WeatherToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.weather.forecast.news.R;
import com.weather.forecast.news.ui.widget.WrongView;

public final class ActivityNewsCommentBinding implements ViewBinding {
  /**
   * bind casts the received view to ConstraintLayout; a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomBanner;

  @NonNull
  public final RecyclerView commentsListRv;

  @NonNull
  public final CircularProgressIndicator commentsLoading;

  @NonNull
  public final AppCompatTextView noCommentsTv;

  @NonNull
  public final WeatherToolbar tbComment;

  @NonNull
  public final WrongView wrongView;

  /**
   * Stores the six children and the root as given, with no null checks of its own.
   */
  public ActivityNewsCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomBanner, @NonNull RecyclerView commentsListRv,
      @NonNull CircularProgressIndicator commentsLoading, @NonNull AppCompatTextView noCommentsTv,
      @NonNull WeatherToolbar tbComment, @NonNull WrongView wrongView) {
    this.rootView = rootView;
    this.bottomBanner = bottomBanner;
    this.commentsListRv = commentsListRv;
    this.commentsLoading = commentsLoading;
    this.noCommentsTv = noCommentsTv;
    this.tbComment = tbComment;
    this.wrongView = wrongView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here. The optional attach below calls addView on it,
    // which throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.activity_news_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsCommentBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the failing id survives the break and can be reported.
    int id;
    missingId: {
      // Checked first, so if bottom_banner and wrong_view were both missing the message names
      // bottom_banner.
      id = R.id.bottom_banner;
      FrameLayout bottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomBanner == null) {
        break missingId;
      }

      id = R.id.comments_list_rv;
      RecyclerView commentsListRv = ViewBindings.findChildViewById(rootView, id);
      if (commentsListRv == null) {
        break missingId;
      }

      id = R.id.comments_loading;
      CircularProgressIndicator commentsLoading = ViewBindings.findChildViewById(rootView, id);
      if (commentsLoading == null) {
        break missingId;
      }

      id = R.id.no_comments_tv;
      AppCompatTextView noCommentsTv = ViewBindings.findChildViewById(rootView, id);
      if (noCommentsTv == null) {
        break missingId;
      }

      id = R.id.tb_comment;
      WeatherToolbar tbComment = ViewBindings.findChildViewById(rootView, id);
      if (tbComment == null) {
        break missingId;
      }

      id = R.id.wrong_view;
      WrongView wrongView = ViewBindings.findChildViewById(rootView, id);
      if (wrongView == null) {
        break missingId;
      }

      return new ActivityNewsCommentBinding((ConstraintLayout) rootView, bottomBanner, commentsListRv,
          commentsLoading, noCommentsTv, tbComment, wrongView);
    }
    // Resolves the id to its resource name, such as one ending in id/wrong_view, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

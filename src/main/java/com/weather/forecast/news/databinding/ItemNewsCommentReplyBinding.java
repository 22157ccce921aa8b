/*
 * Binds the item_news_comment_reply layout, a LinearLayout root with a divider and a single
 * included comment block. bind first finds the divider and the include container by id. It then
 * wraps the container with LayoutNewsCommentBinding.bind, so the comment's inner views are reached
 * through that nested binding. inflate creates the tree, adds it to the parent only when
 * attachToParent is true and then calls bind.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

public final class ItemNewsCommentReplyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View commentDivider;

  /**
   * This nested binding covers the reply's comment content. It has the same type as the blocks in
   * the top-level comment item.
   */
  @NonNull
  public final LayoutNewsCommentBinding commentLayout;

  public ItemNewsCommentReplyBinding(@NonNull LinearLayout rootView,
      @NonNull View commentDivider, @NonNull LayoutNewsCommentBinding commentLayout) {
    this.rootView = rootView;
    this.commentDivider = commentDivider;
    this.commentLayout = commentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the item root as the inflated result. When attachToParent is true the
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_news_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsCommentReplyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.comment_divider;
      View commentDivider = ViewBindings.findChildViewById(rootView, id);
      if (commentDivider == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      View commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }
      // The include is found as a plain View and converted into its typed binding before
      // construction, so the field never holds a raw view.
      LayoutNewsCommentBinding binding_commentLayout = LayoutNewsCommentBinding.bind(commentLayout);

      // The cast requires the reply layout's root to be a LinearLayout.
      return new ItemNewsCommentReplyBinding((LinearLayout) rootView, commentDivider,
          binding_commentLayout);
    }
    // A missing divider or include container is reported here by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_news_comment layout, a LinearLayout holding a divider, three included comment
 * blocks and a view-all-replies text. The three includes are the main comment and two replies.
 * Each include is first located as a plain View and then passed to LayoutNewsCommentBinding.bind,
 * so the fields hold nested bindings rather than raw views. bind checks the views in a fixed order
 * and throws, naming the first id that cannot be found. inflate builds the tree, attaches on
 * request and delegates to bind.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

public final class ItemNewsCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The divider is kept as a plain View, since only generic View operations are available on it
   * through this field.
   */
  @NonNull
  public final View commentDivider;

  /**
   * The main comment and both replies share the LayoutNewsCommentBinding type, so each is reached
   * through its own nested binding.
   */
  @NonNull
  public final LayoutNewsCommentBinding commentLayout;

  @NonNull
  public final LayoutNewsCommentBinding firstReplyLayout;

  @NonNull
  public final LayoutNewsCommentBinding secondReplyLayout;

  @NonNull
  public final AppCompatTextView viewAllRepliesText;

  public ItemNewsCommentBinding(@NonNull LinearLayout rootView, @NonNull View commentDivider,
      @NonNull LayoutNewsCommentBinding commentLayout,
      @NonNull LayoutNewsCommentBinding firstReplyLayout,
      @NonNull LayoutNewsCommentBinding secondReplyLayout,
      @NonNull AppCompatTextView viewAllRepliesText) {
    this.rootView = rootView;
    this.commentDivider = commentDivider;
    this.commentLayout = commentLayout;
    this.firstReplyLayout = firstReplyLayout;
    this.secondReplyLayout = secondReplyLayout;
    this.viewAllRepliesText = viewAllRepliesText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsCommentBinding bind(@NonNull View rootView) {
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
      // The nested binding is built right after its container is found and before the next lookup.
      // Any failure inside LayoutNewsCommentBinding.bind therefore happens before later ids are
      // checked.
      LayoutNewsCommentBinding binding_commentLayout = LayoutNewsCommentBinding.bind(commentLayout);

      id = R.id.reply_layout_first;
      View firstReplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstReplyLayout == null) {
        break missingId;
      }
      // reply_layout_first and reply_layout_second are distinct ids for two copies of the same
      // included layout. Swapping them in the layout would swap which reply each field points at.
      LayoutNewsCommentBinding binding_firstReplyLayout = LayoutNewsCommentBinding.bind(firstReplyLayout);

      id = R.id.reply_layout_second;
      View secondReplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondReplyLayout == null) {
        break missingId;
      }
      LayoutNewsCommentBinding binding_secondReplyLayout = LayoutNewsCommentBinding.bind(secondReplyLayout);

      id = R.id.view_all_replies_tv;
      AppCompatTextView viewAllRepliesText = ViewBindings.findChildViewById(rootView, id);
      if (viewAllRepliesText == null) {
        break missingId;
      }

      // Only the wrapper bindings are stored for the three includes. Their root views are
      // available through each nested binding.
      return new ItemNewsCommentBinding((LinearLayout) rootView, commentDivider,
          binding_commentLayout, binding_firstReplyLayout, binding_secondReplyLayout,
          viewAllRepliesText);
    }
    // Reaching this point means a direct lookup failed, so id holds the divider, include or text
    // view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

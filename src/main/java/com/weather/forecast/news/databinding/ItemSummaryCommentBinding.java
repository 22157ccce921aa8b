/*
 * Binds the item_summary_comment layout, a ConstraintLayout root holding eight referenced
 * children. These are two dividers, a comment title, a container named llAllComment, three
 * included comment blocks and a view-all-replies text. The includes are resolved as plain views
 * and immediately wrapped with LayoutNewsCommentBinding.bind, while the other children are stored
 * directly. bind walks the ids in a fixed order and throws at the first absent one, naming it.
 * inflate builds the tree, attaches it only on request and delegates to bind.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

public final class ItemSummaryCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * There are two dividers. bottomDivider is found by the bottom_divider id, separate from the
   * comment_divider shared with the other comment items.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View commentDivider;

  @NonNull
  public final LayoutNewsCommentBinding commentLayout;

  @NonNull
  public final AppCompatTextView commentTitleText;

  /**
   * This container is looked up by the llAllComment id, so renaming the field has no effect on the
   * lookup; only the id in the layout matters.
   */
  @NonNull
  public final LinearLayout allCommentLayout;

  @NonNull
  public final LayoutNewsCommentBinding firstReplyLayout;

  @NonNull
  public final LayoutNewsCommentBinding secondReplyLayout;

  @NonNull
  public final AppCompatTextView viewAllRepliesText;

  public ItemSummaryCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull View commentDivider,
      @NonNull LayoutNewsCommentBinding commentLayout, @NonNull AppCompatTextView commentTitleText,
      @NonNull LinearLayout allCommentLayout, @NonNull LayoutNewsCommentBinding firstReplyLayout,
      @NonNull LayoutNewsCommentBinding secondReplyLayout,
      @NonNull AppCompatTextView viewAllRepliesText) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.commentDivider = commentDivider;
    this.commentLayout = commentLayout;
    this.commentTitleText = commentTitleText;
    this.allCommentLayout = allCommentLayout;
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
  public static ItemSummaryCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSummaryCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with the parent's layout params but unattached, so it can be handed to
    // bind and optionally added afterwards.
    View root = inflater.inflate(R.layout.item_summary_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSummaryCommentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookup order runs bottom divider, comment divider, comment include, title, container,
    // first reply, second reply, then the view-all text. When several views are missing, the
    // earliest one in that order is the one reported.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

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
      // The include container becomes a nested binding before the title lookup, so nested binding
      // work happens interleaved with the outer lookups.
      LayoutNewsCommentBinding binding_commentLayout = LayoutNewsCommentBinding.bind(commentLayout);

      id = R.id.comment_title_tv;
      AppCompatTextView commentTitleText = ViewBindings.findChildViewById(rootView, id);
      if (commentTitleText == null) {
        break missingId;
      }

      id = R.id.llAllComment;
      LinearLayout allCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (allCommentLayout == null) {
        break missingId;
      }

      id = R.id.reply_layout_first;
      View firstReplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstReplyLayout == null) {
        break missingId;
      }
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

      // The root must be a ConstraintLayout for this cast to succeed. Wrapping the item in another
      // root type would make bind throw here.
      return new ItemSummaryCommentBinding((ConstraintLayout) rootView, bottomDivider,
          commentDivider, binding_commentLayout, commentTitleText, allCommentLayout,
          binding_firstReplyLayout, binding_secondReplyLayout, viewAllRepliesText);
    }
    // id still holds the last id assigned before the break, which is the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

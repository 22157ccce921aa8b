/*
 * Wraps the comment row layout. inflate builds the view tree from R.layout.layout_news_comment and
 * hands it to bind. bind looks up each required child by id and returns an instance holding the
 * root and six child views. Callers may also call bind directly on a tree they inflated
 * themselves. All fields are final and set once in the constructor, so a binding stays tied to one
 * view tree. bind throws rather than returning a partial binding.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;
import com.weather.forecast.news.ui.widget.RoundRectLayout;

public final class LayoutNewsCommentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView commentLikeTv;

    @NonNull
    public final AppCompatImageView commentMoreIv;

    @NonNull
    public final AppCompatTextView commentTimeTv;

    @NonNull
    public final AppCompatTextView userCommentTv;

    @NonNull
    public final AppCompatImageView userHeadIv;

    @NonNull
    public final AppCompatTextView userNameTv;

    public LayoutNewsCommentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView commentLikeTv, @NonNull AppCompatImageView commentMoreIv,
            @NonNull AppCompatTextView commentTimeTv, @NonNull AppCompatTextView userCommentTv,
            @NonNull AppCompatImageView userHeadIv, @NonNull AppCompatTextView userNameTv) {
        this.rootView = rootView;
        this.commentLikeTv = commentLikeTv;
        this.commentMoreIv = commentMoreIv;
        this.commentTimeTv = commentTimeTv;
        this.userCommentTv = userCommentTv;
        this.userHeadIv = userHeadIv;
        this.userNameTv = userNameTv;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNewsCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false means the root gets no layout params from a parent and is not
        // added to any view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNewsCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets a given parent supply layout params while leaving
        // the add under this method's control. With attachToParent true the root is added
        // afterwards, and bind still runs on the inflated root, not on the parent.
        View root = inflater.inflate(R.layout.layout_news_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNewsCommentBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress. When a lookup fails and control breaks
        // out of the block, the code after it can name the view that was absent.
        int id;
        // Lookups run in a fixed order, and the first absent view ends the block. For example, if
        // comment_like_tv exists but comment_more_iv does not, id is left at R.id.comment_more_iv
        // and the exception names that entry.
        missingId: {
            id = R.id.comment_like_tv;
            AppCompatTextView commentLikeTv = ViewBindings.findChildViewById(rootView, id);
            if (commentLikeTv == null) {
                break missingId;
            }

            id = R.id.comment_more_iv;
            AppCompatImageView commentMoreIv = ViewBindings.findChildViewById(rootView, id);
            if (commentMoreIv == null) {
                break missingId;
            }

            id = R.id.comment_time_tv;
            AppCompatTextView commentTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (commentTimeTv == null) {
                break missingId;
            }

            id = R.id.user_comment_tv;
            AppCompatTextView userCommentTv = ViewBindings.findChildViewById(rootView, id);
            if (userCommentTv == null) {
                break missingId;
            }

            id = R.id.user_head_iv;
            AppCompatImageView userHeadIv = ViewBindings.findChildViewById(rootView, id);
            if (userHeadIv == null) {
                break missingId;
            }

            // bind fails if user_head_layout is absent, yet only the six views passed to the
            // constructor are kept.
            id = R.id.user_head_layout;
            RoundRectLayout userHeadLayout = ViewBindings.findChildViewById(rootView, id);
            if (userHeadLayout == null) {
                break missingId;
            }

            id = R.id.user_name_tv;
            AppCompatTextView userNameTv = ViewBindings.findChildViewById(rootView, id);
            if (userNameTv == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout. Any other root type ends in
            // ClassCastException instead of the missing-id message.
            return new LayoutNewsCommentBinding((ConstraintLayout) rootView, commentLikeTv,
                    commentMoreIv, commentTimeTv, userCommentTv, userHeadIv, userNameTv);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package-qualified resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

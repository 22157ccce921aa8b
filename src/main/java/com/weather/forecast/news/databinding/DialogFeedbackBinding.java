/*
 * Wraps an inflated dialog_feedback tree: a submit button, content and email fields, a close icon,
 * and the ConstraintLayout root exposed under a second name. inflate always ends in bind, which
 * looks up four child IDs in order and throws, naming the first missing one, if any cannot be
 * found. The root is not found by ID; bind casts the view it was given and stores that same object
 * as both rootView and clRoot.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

/**
 * Holds the views of R.layout.dialog_feedback; clRoot is the root itself.
 */
public final class DialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnSubmit;

  /**
   * The same object as rootView; getRoot and clRoot both return it.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Private, so bind is the only way to obtain an instance and all four child lookups always run
   * first.
   */
  private DialogFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnSubmit, @NonNull ConstraintLayout clRoot,
      @NonNull AppCompatEditText etContent, @NonNull AppCompatEditText etEmail,
      @NonNull AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.clRoot = clRoot;
    this.etContent = etContent;
    this.etEmail = etEmail;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root; when attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of checks is btnSubmit, etContent, etEmail, ivClose, and the first one missing is
      // the one named in the error.
      id = R.id.btnSubmit;
      AppCompatTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // No lookup and no null check: the root view is itself clRoot. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and that happens only after
      // btnSubmit was found.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.etContent;
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etEmail;
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and clRoot end up as the same
      // reference.
      return new DialogFeedbackBinding((ConstraintLayout) rootView, btnSubmit, clRoot, etContent,
          etEmail, ivClose);
    }
    // Turns the failing ID kept in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

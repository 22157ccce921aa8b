/*
 * Turns the layout R.layout.dialog_full_screen_intent into a holder of typed view references. The
 * two inflate methods build the view tree and pass its root to bind. bind finds each required
 * child by id and then either returns a holder or throws an exception that names the first id it
 * could not find. The holder keeps the LinearLayoutCompat root and nine child views in final
 * fields, and getRoot hands back that root.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

/**
 * Instances are normally obtained through inflate or bind, which guarantee that every field points
 * into one view tree with rootView at its top.
 */
public final class DialogFullScreenIntentBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnYes;

  @NonNull
  public final AppCompatTextView cancelAnyTv;

  @NonNull
  public final AppCompatTextView closeIv;

  @NonNull
  public final AppCompatImageView ivImg1;

  @NonNull
  public final AppCompatImageView ivImg2;

  @NonNull
  public final LinearLayout llImgDesc1;

  @NonNull
  public final LinearLayout llImgDesc2;

  @NonNull
  public final AppCompatTextView tvAlertDesc;

  @NonNull
  public final AppCompatTextView tvAlertTitle;

  public DialogFullScreenIntentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnYes, @NonNull AppCompatTextView cancelAnyTv,
      @NonNull AppCompatTextView closeIv, @NonNull AppCompatImageView ivImg1,
      @NonNull AppCompatImageView ivImg2, @NonNull LinearLayout llImgDesc1,
      @NonNull LinearLayout llImgDesc2, @NonNull AppCompatTextView tvAlertDesc,
      @NonNull AppCompatTextView tvAlertTitle) {
    // The references are stored as given, and nothing here checks that they belong to rootView's
    // subtree; only bind establishes that.
    this.rootView = rootView;
    this.btnYes = btnYes;
    this.cancelAnyTv = cancelAnyTv;
    this.closeIv = closeIv;
    this.ivImg1 = ivImg1;
    this.ivImg2 = ivImg2;
    this.llImgDesc1 = llImgDesc1;
    this.llImgDesc2 = llImgDesc2;
    this.tvAlertDesc = tvAlertDesc;
    this.tvAlertTitle = tvAlertTitle;
  }

  /**
   * Returns the root typed as View, so callers can add it to a window or container without knowing
   * that it is a LinearLayoutCompat.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenIntentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, and its layout_ attributes have no container
    // to turn them into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullScreenIntentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent,
    // while a non-null parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.dialog_full_screen_intent, parent, false);
    // Attaching is done separately. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The child lookups go through ViewBindings.findChildViewById against rootView's subtree. All
   * thirteen ids below must resolve before a binding is built, and the root is cast to
   * LinearLayoutCompat only after that.
   */
  @NonNull
  public static DialogFullScreenIntentBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Every break leaves the labelled block with id still holding the lookup that failed. For
    // example, if close_iv is absent, id stays R.id.close_iv, even though btn_yes and
    // cancel_any_tv were already found.
    missingId: {
      id = R.id.btn_yes;
      AppCompatTextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.cancel_any_tv;
      AppCompatTextView cancelAnyTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelAnyTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      AppCompatTextView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.intent_content_tv;
      AppCompatTextView intentContentTv = ViewBindings.findChildViewById(rootView, id);
      if (intentContentTv == null) {
        break missingId;
      }

      id = R.id.intent_desc_1;
      AppCompatTextView intentDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (intentDesc1 == null) {
        break missingId;
      }

      id = R.id.intent_desc_2;
      AppCompatTextView intentDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (intentDesc2 == null) {
        break missingId;
      }

      id = R.id.intent_title;
      AppCompatTextView intentTitle = ViewBindings.findChildViewById(rootView, id);
      if (intentTitle == null) {
        break missingId;
      }

      id = R.id.ivImg1;
      AppCompatImageView ivImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg1 == null) {
        break missingId;
      }

      id = R.id.ivImg2;
      AppCompatImageView ivImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg2 == null) {
        break missingId;
      }

      id = R.id.ll_img_desc1;
      LinearLayout llImgDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (llImgDesc1 == null) {
        break missingId;
      }

      id = R.id.ll_img_desc2;
      LinearLayout llImgDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (llImgDesc2 == null) {
        break missingId;
      }

      id = R.id.tvAlertDesc;
      AppCompatTextView tvAlertDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertDesc == null) {
        break missingId;
      }

      id = R.id.tvAlertTitle;
      AppCompatTextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. A root element of any other type
      // than LinearLayoutCompat throws ClassCastException here.
      return new DialogFullScreenIntentBinding((LinearLayoutCompat) rootView, btnYes, cancelAnyTv,
          closeIv, ivImg1, ivImg2, llImgDesc1, llImgDesc2, tvAlertDesc, tvAlertTitle);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // ends in, for example, id/close_iv.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is reported as a NullPointerException, not as a resource or state exception,
    // so handlers must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

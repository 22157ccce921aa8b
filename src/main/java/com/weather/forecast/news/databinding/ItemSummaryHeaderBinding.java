/*
 * Holds typed references to the views of the item_summary_header layout so callers can reach them
 * without repeated ID lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root to bind directly. bind looks
 * up each required child by ID in a fixed order and builds the binding only if every lookup
 * succeeds. The first missing view stops the search and is reported by its resource name in a
 * NullPointerException. The fields are final and set once in the constructor, so a binding keeps
 * pointing at the view tree it was created from.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;
import com.weather.forecast.news.ui.widget.AppWebView;

public final class ItemSummaryHeaderBinding implements ViewBinding {
  /**
   * Root of the header layout; bind casts the passed view to LinearLayout, so a different root
   * type in the layout fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flSummaryRead;

  @NonNull
  public final AppCompatImageView itemSummaryPhotoIv;

  @NonNull
  public final AppCompatTextView itemSummaryReadTv;

  @NonNull
  public final AppCompatImageView itemSummarySourceIconIv;

  @NonNull
  public final AppCompatTextView itemSummarySourceTitleTv;

  @NonNull
  public final AppCompatTextView itemSummaryTitleTv;

  @NonNull
  public final AppWebView itemSummaryWb;

  @NonNull
  public final LinearLayout llSummarySource;

  public ItemSummaryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flSummaryRead, @NonNull AppCompatImageView itemSummaryPhotoIv,
      @NonNull AppCompatTextView itemSummaryReadTv,
      @NonNull AppCompatImageView itemSummarySourceIconIv,
      @NonNull AppCompatTextView itemSummarySourceTitleTv,
      @NonNull AppCompatTextView itemSummaryTitleTv, @NonNull AppWebView itemSummaryWb,
      @NonNull LinearLayout llSummarySource) {
    this.rootView = rootView;
    this.flSummaryRead = flSummaryRead;
    this.itemSummaryPhotoIv = itemSummaryPhotoIv;
    this.itemSummaryReadTv = itemSummaryReadTv;
    this.itemSummarySourceIconIv = itemSummarySourceIconIv;
    this.itemSummarySourceTitleTv = itemSummarySourceTitleTv;
    this.itemSummaryTitleTv = itemSummaryTitleTv;
    this.itemSummaryWb = itemSummaryWb;
    this.llSummarySource = llSummarySource;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root with the parent's
    // layout params, while attaching is left to the next step.
    View root = inflater.inflate(R.layout.item_summary_header, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSummaryHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried; for
    // example, if item_summary_photo_iv is absent, the search stops there and the message after
    // the block names that ID, even if later views are also missing.
    missingId: {
      id = R.id.fl_summary_read;
      FrameLayout flSummaryRead = ViewBindings.findChildViewById(rootView, id);
      if (flSummaryRead == null) {
        break missingId;
      }

      id = R.id.item_summary_photo_iv;
      AppCompatImageView itemSummaryPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (itemSummaryPhotoIv == null) {
        break missingId;
      }

      id = R.id.item_summary_read_tv;
      AppCompatTextView itemSummaryReadTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSummaryReadTv == null) {
        break missingId;
      }

      id = R.id.item_summary_source_icon_iv;
      AppCompatImageView itemSummarySourceIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemSummarySourceIconIv == null) {
        break missingId;
      }

      id = R.id.item_summary_source_title_tv;
      AppCompatTextView itemSummarySourceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSummarySourceTitleTv == null) {
        break missingId;
      }

      id = R.id.item_summary_title_tv;
      AppCompatTextView itemSummaryTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSummaryTitleTv == null) {
        break missingId;
      }

      id = R.id.item_summary_wb;
      AppWebView itemSummaryWb = ViewBindings.findChildViewById(rootView, id);
      if (itemSummaryWb == null) {
        break missingId;
      }

      id = R.id.ll_summary_source;
      LinearLayout llSummarySource = ViewBindings.findChildViewById(rootView, id);
      if (llSummarySource == null) {
        break missingId;
      }

      return new ItemSummaryHeaderBinding((LinearLayout) rootView, flSummaryRead, itemSummaryPhotoIv,
          itemSummaryReadTv, itemSummarySourceIconIv, itemSummarySourceTitleTv, itemSummaryTitleTv,
          itemSummaryWb, llSummarySource);
    }
    // getResourceName yields the package:type/entry form, so the message reads like Missing
    // required view with ID: com.weather.forecast.news:id/item_summary_photo_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose LinearLayout root contains seven required views: a plain View, a
 * ConstraintLayout, an image view and four text views. The two inflate methods create the layout,
 * optionally attach it, and hand it to bind. bind resolves the seven views by ID in order and
 * builds the binding from them. The first ID that cannot be found is reported in a
 * NullPointerException, and no partial binding is ever returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

public final class ItemSummaryRelatedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so callers get no subclass-specific methods, and any view type carrying
   * this ID satisfies bind.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout newsContentLayout;

  @NonNull
  public final AppCompatImageView newsImageIv;

  @NonNull
  public final AppCompatTextView newsTitleTv;

  @NonNull
  public final AppCompatTextView relatedTitleTv;

  @NonNull
  public final AppCompatTextView sourceNameTv;

  @NonNull
  public final AppCompatTextView sourceTimeTv;

  public ItemSummaryRelatedBinding(@NonNull LinearLayout rootView, @NonNull View dividerView,
      @NonNull ConstraintLayout newsContentLayout, @NonNull AppCompatImageView newsImageIv,
      @NonNull AppCompatTextView newsTitleTv, @NonNull AppCompatTextView relatedTitleTv,
      @NonNull AppCompatTextView sourceNameTv, @NonNull AppCompatTextView sourceTimeTv) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.newsContentLayout = newsContentLayout;
    this.newsImageIv = newsImageIv;
    this.newsTitleTv = newsTitleTv;
    this.relatedTitleTv = relatedTitleTv;
    this.sourceNameTv = sourceNameTv;
    this.sourceTimeTv = sourceTimeTv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummaryRelatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSummaryRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_summary_related, parent, false);
    // A true attachToParent with a null parent fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSummaryRelatedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order and stop at the first null; with divider_view present but
    // news_content_layout missing, id holds the news_content_layout ID when the block is left, and
    // that name goes into the exception.
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.news_content_layout;
      ConstraintLayout newsContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsContentLayout == null) {
        break missingId;
      }

      id = R.id.news_image_iv;
      AppCompatImageView newsImageIv = ViewBindings.findChildViewById(rootView, id);
      if (newsImageIv == null) {
        break missingId;
      }

      id = R.id.news_title_tv;
      AppCompatTextView newsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (newsTitleTv == null) {
        break missingId;
      }

      id = R.id.related_title_tv;
      AppCompatTextView relatedTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (relatedTitleTv == null) {
        break missingId;
      }

      id = R.id.source_name_tv;
      AppCompatTextView sourceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (sourceNameTv == null) {
        break missingId;
      }

      id = R.id.source_time_tv;
      AppCompatTextView sourceTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (sourceTimeTv == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout; any other type throws
      // ClassCastException here, after all lookups have passed.
      return new ItemSummaryRelatedBinding((LinearLayout) rootView, dividerView, newsContentLayout,
          newsImageIv, newsTitleTv, relatedTitleTv, sourceNameTv, sourceTimeTv);
    }
    // Builds the message from the ID left in id at the point the block was exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

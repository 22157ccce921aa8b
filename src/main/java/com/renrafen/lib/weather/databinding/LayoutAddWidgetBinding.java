/*
 * Binds the views of layout_add_widget, which are inflated straight into a caller-supplied parent
 * rather than under a root of their own: title and description texts, a close image, an add
 * button, a ViewPager2 and an IndicatorView. The single inflate overload adds the views to parent
 * and then binds parent itself. getRoot therefore returns the caller's container, not a view
 * created here.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.widget.IndicatorView;

public final class LayoutAddWidgetBinding implements ViewBinding {
  /**
   * Typed as plain View because it holds whatever container the caller passed, not a view from
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView btnAdd;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager2;

  private LayoutAddWidgetBinding(@NonNull View rootView, @NonNull AppCompatTextView btnAdd,
      @NonNull IndicatorView indicatorView, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvTitle,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.indicatorView = indicatorView;
    this.ivClose = ivClose;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory here; the explicit check fails fast with a NullPointerException naming
    // parent instead of letting inflation run without a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent when parent is non-null, so
    // the views are already children of parent when bind searches it.
    inflater.inflate(R.layout.layout_add_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAddWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAdd;
      AppCompatTextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new LayoutAddWidgetBinding(rootView, btnAdd, indicatorView, ivClose, tvDesc, tvTitle,
          viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated dialog_exit_add_widget tree: a ConstraintLayout root with add and exit
 * buttons, a close icon, and a ViewPager2 with its IndicatorView. The inflate overloads inflate
 * the layout detached, attach it by hand if asked, and pass it to bind. bind resolves five IDs in
 * a fixed order and either returns the binding or throws, naming the first ID it could not find.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.renrafen.lib.weather.widget.IndicatorView;
import com.weather.forecast.news.R;

/**
 * Binds the views of dialog_exit_add_widget by ID.
 */
public final class DialogExitAddWidgetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Public constructor; a binding built through it skips the lookups and the missing-view error in
   * bind.
   */
  public DialogExitAddWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAdd,
      @NonNull TextView btnExit,
      @NonNull IndicatorView indicatorView,
      @NonNull ImageView ivClose,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnExit = btnExit;
    this.indicatorView = indicatorView;
    this.ivClose = ivClose;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitAddWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitAddWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself; attachToParent true then calls addView on
    // parent, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.dialog_exit_add_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitAddWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id at the missing view; with btnExit and
    // ivClose both absent, the message names btnExit, since it is checked earlier.
    missingId: {
      id = R.id.btnAdd;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnExit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only if btnAdd, btnExit, indicatorView, ivClose and viewPager2 were all found; a
      // root that is not a ConstraintLayout throws ClassCastException here.
      return new DialogExitAddWidgetBinding((ConstraintLayout) rootView, btnAdd, btnExit, indicatorView, ivClose, viewPager2);
    }
    // getResourceName gives the readable name of the ID that failed, which goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

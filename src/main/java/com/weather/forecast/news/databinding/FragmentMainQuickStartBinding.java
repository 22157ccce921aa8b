/*
 * Turns the layout R.layout.fragment_main_quick_start into a binding whose root is a FrameLayout
 * that is also exposed as rootFrame. bind does no child lookups, so it fails only on a null or
 * non-FrameLayout root.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weather.forecast.news.R;

public final class FragmentMainQuickStartBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * bind passes the same FrameLayout for rootView and rootFrame.
   */
  @NonNull
  public final FrameLayout rootFrame;

  public FragmentMainQuickStartBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainQuickStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainQuickStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, and attached afterwards only on
    // request.
    View root = inflater.inflate(R.layout.fragment_main_quick_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainQuickStartBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop callers that ignore it, so a null root is reported
    // here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    FrameLayout rootFrame = (FrameLayout) rootView;

    return new FragmentMainQuickStartBinding(rootFrame, rootFrame);
  }
}

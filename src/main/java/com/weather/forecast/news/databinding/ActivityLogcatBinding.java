/*
 * Binds the activity_logcat layout, a LinearLayout root holding a RecyclerView and a
 * MaterialToolbar, to typed fields. inflate creates the tree, and bind resolves both children by
 * id before the constructor stores them, throwing if either is absent.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.weather.forecast.news.R;

public final class ActivityLogcatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView logcatRv;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityLogcatBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView logcatRv,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.logcatRv = logcatRv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogcatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogcatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches only through addView below, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_logcat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogcatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is checked before the toolbar, so if both are missing the error names logcat_rv.
      id = R.id.logcat_rv;
      RecyclerView logcatRv = ViewBindings.findChildViewById(rootView, id);
      if (logcatRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if bind is given a root of another type.
      return new ActivityLogcatBinding((LinearLayout) rootView, logcatRv, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

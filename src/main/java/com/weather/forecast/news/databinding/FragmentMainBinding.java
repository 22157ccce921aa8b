/*
 * Turns the layout R.layout.fragment_main into a binding for a LinearLayout root that holds a
 * FrameLayout container and a BottomNavigationView. inflate builds the tree and hands it to bind.
 * bind requires both children before building, and it passes the cast root as both rootView and
 * rootContainer. A missing child ends bind with an exception that names its id.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weather.forecast.news.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainerLayout;

  @NonNull
  public final BottomNavigationView mainFragmentNavigation;

  /**
   * When built by bind, this is the same object as rootView, since the layout's root element
   * carries this name.
   */
  @NonNull
  public final LinearLayout rootContainer;

  public FragmentMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainerLayout,
      @NonNull BottomNavigationView mainFragmentNavigation, @NonNull LinearLayout rootContainer) {
    // Nothing forces rootView and rootContainer to match when the constructor is called directly;
    // bind passes one object for both.
    this.rootView = rootView;
    this.fragmentContainerLayout = fragmentContainerLayout;
    this.mainFragmentNavigation = mainFragmentNavigation;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the return value the layout's root; a given parent still sets its
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // A null parent with attachToParent true throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // If fragment_container_layout is absent, the exception names it even when
    // main_fragment_navigation is also missing.
    missingId: {
      id = R.id.fragment_container_layout;
      FrameLayout fragmentContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerLayout == null) {
        break missingId;
      }

      id = R.id.main_fragment_navigation;
      BottomNavigationView mainFragmentNavigation = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentNavigation == null) {
        break missingId;
      }

      // The cast is done once and reused for both root arguments. A root that is not a
      // LinearLayout throws ClassCastException here, after both children were found.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new FragmentMainBinding(rootContainer, fragmentContainerLayout,
          mainFragmentNavigation, rootContainer);
    }
    // The resource name of the failed id forms the message of the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the layout R.layout.fragment_edit_location into a holder of typed references for its
 * toolbar, a CleanableEditText field, a RecyclerView, two status LinearLayouts, a refresh text
 * view, a CircularProgressIndicator and a bottom FrameLayout. inflate builds the tree and hands it
 * to bind. bind verifies each id in order and either returns the holder or throws an exception
 * that names the first absent view. getRoot returns the ConstraintLayout root.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.weather.forecast.news.R;
import com.weather.forecast.news.ui.widget.CleanableEditText;

/**
 * All eight child fields plus the root are final, non-null references into one tree whenever the
 * instance comes from bind.
 */
public final class FragmentEditLocationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomBanner;

  @NonNull
  public final CleanableEditText editLocationEt;

  @NonNull
  public final RecyclerView editLocationListRv;

  @NonNull
  public final LinearLayout editSearchNetworkErrorLayout;

  @NonNull
  public final AppCompatTextView editSearchNetworkRefreshBtn;

  @NonNull
  public final LinearLayout editSearchNotFoundLayout;

  @NonNull
  public final CircularProgressIndicator editSearchProgressbar;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentEditLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomBanner, @NonNull CleanableEditText editLocationEt,
      @NonNull RecyclerView editLocationListRv, @NonNull LinearLayout editSearchNetworkErrorLayout,
      @NonNull AppCompatTextView editSearchNetworkRefreshBtn,
      @NonNull LinearLayout editSearchNotFoundLayout,
      @NonNull CircularProgressIndicator editSearchProgressbar, @NonNull MaterialToolbar toolbar) {
    // Assignments only; the constructor neither looks anything up nor checks the arguments.
    this.rootView = rootView;
    this.bottomBanner = bottomBanner;
    this.editLocationEt = editLocationEt;
    this.editLocationListRv = editLocationListRv;
    this.editSearchNetworkErrorLayout = editSearchNetworkErrorLayout;
    this.editSearchNetworkRefreshBtn = editSearchNetworkRefreshBtn;
    this.editSearchNotFoundLayout = editSearchNotFoundLayout;
    this.editSearchProgressbar = editSearchProgressbar;
    this.toolbar = toolbar;
  }

  /**
   * Exposes the ConstraintLayout root as a View, for callers such as a fragment returning its
   * content view.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout's root, not parent, while a non-null
    // parent still provides LayoutParams.
    View root = inflater.inflate(R.layout.fragment_edit_location, parent, false);
    // Manual attachment requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eight ids are resolved through ViewBindings.findChildViewById in a fixed order: bottom_banner,
   * edit_location_et, edit_location_list_rv, then the three edit_search layouts and views, the
   * progress bar, and toolbar.
   */
  @NonNull
  public static FragmentEditLocationBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Breaking out of this block is the only way to reach the throw, and id then holds the lookup
    // that failed.
    missingId: {
      id = R.id.bottom_banner;
      FrameLayout bottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomBanner == null) {
        break missingId;
      }

      id = R.id.edit_location_et;
      CleanableEditText editLocationEt = ViewBindings.findChildViewById(rootView, id);
      if (editLocationEt == null) {
        break missingId;
      }

      id = R.id.edit_location_list_rv;
      RecyclerView editLocationListRv = ViewBindings.findChildViewById(rootView, id);
      if (editLocationListRv == null) {
        break missingId;
      }

      // The root is cast partway through the lookups. If any of the first three ids is missing, a
      // NullPointerException is thrown first. If those three are found and the root is not a
      // ConstraintLayout, a ClassCastException is thrown even when later ids are also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;
      id = R.id.edit_search_network_error_layout;
      LinearLayout editSearchNetworkErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (editSearchNetworkErrorLayout == null) {
        break missingId;
      }

      id = R.id.edit_search_network_refresh_btn;
      AppCompatTextView editSearchNetworkRefreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (editSearchNetworkRefreshBtn == null) {
        break missingId;
      }

      id = R.id.edit_search_not_found_layout;
      LinearLayout editSearchNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (editSearchNotFoundLayout == null) {
        break missingId;
      }

      // A CircularProgressIndicator is required here; a layout that uses another widget under this
      // id fails at this point with the id named.
      id = R.id.edit_search_progressbar;
      CircularProgressIndicator editSearchProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (editSearchProgressbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Uses the root cast earlier rather than casting again, and is reached only after all eight
      // lookups returned non-null.
      return new FragmentEditLocationBinding(root, bottomBanner, editLocationEt,
          editLocationListRv, editSearchNetworkErrorLayout, editSearchNetworkRefreshBtn,
          editSearchNotFoundLayout, editSearchProgressbar, toolbar);
    }
    // The resource name replaces the bare integer so the failure points at a specific view in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

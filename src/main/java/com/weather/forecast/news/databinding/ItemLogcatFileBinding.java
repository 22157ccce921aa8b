/*
 * Gives typed access to the item_logcat_file layout, a LinearLayout root holding a single text
 * view. inflate creates the tree, attaches it to the parent only when asked, and hands the root to
 * bind. bind resolves the text view by id among the root's descendants and either returns a
 * complete binding or throws naming the missing id.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

public final class ItemLogcatFileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView logcatFileText;

  public ItemLogcatFileBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView logcatFileText) {
    this.rootView = rootView;
    this.logcatFileText = logcatFileText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogcatFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogcatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches. That keeps the returned
    // view the layout root, and it is added manually below only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_logcat_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogcatFileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // With only one lookup, reaching the code after this block always means itemLogcatTv was not
    // found under the root.
    missingId: {
      id = R.id.itemLogcatTv;
      AppCompatTextView logcatFileText = ViewBindings.findChildViewById(rootView, id);
      if (logcatFileText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ItemLogcatFileBinding((LinearLayout) rootView, logcatFileText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

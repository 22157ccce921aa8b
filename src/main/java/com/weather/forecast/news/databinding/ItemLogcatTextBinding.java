/*
 * Binds the item_logcat_text layout, whose root element is itself the text view, so no child
 * lookup is needed. bind casts the root and stores the same object in both rootView and text.
 * inflate follows the usual pattern of inflating without attaching, adding to the parent on
 * request and then delegating to bind.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.weather.forecast.news.R;

public final class ItemLogcatTextBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text;

  public ItemLogcatTextBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView text
      ) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogcatTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogcatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_logcat_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogcatTextBinding bind(@NonNull View rootView) {
    // The explicit null check reports a null root as a NullPointerException with the message
    // "rootView", even though the parameter is annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast succeeds only when the passed view is an AppCompatTextView. Otherwise bind throws
    // ClassCastException.
    AppCompatTextView text = (AppCompatTextView) rootView;

    // rootView and text end up referring to the same view instance.
    return new ItemLogcatTextBinding((AppCompatTextView) rootView, text);
  }
}

/*
 * Binds the two FocusedTextView children of the view_title_content layout. That layout is inflated
 * straight into a caller's container, so the container itself becomes the binding's root.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.widget.FocusedTextView;

public final class ViewTitleContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FocusedTextView tvDown;

  @NonNull
  public final FocusedTextView tvUp;

  private ViewTitleContentBinding(@NonNull View rootView, @NonNull FocusedTextView tvDown,
      @NonNull FocusedTextView tvUp) {
    this.rootView = rootView;
    this.tvDown = tvDown;
    this.tvUp = tvUp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Unlike the other bindings, this one has no overload that takes no parent: the layout's views
    // need a container to be inflated into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so bind receives the parent
    // rather than a separate root, and getRoot later returns that container.
    inflater.inflate(R.layout.view_title_content, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTitleContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_down;
      FocusedTextView tvDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDown == null) {
        break missingId;
      }

      id = R.id.tv_up;
      FocusedTextView tvUp = ViewBindings.findChildViewById(rootView, id);
      if (tvUp == null) {
        break missingId;
      }

      return new ViewTitleContentBinding(rootView, tvDown, tvUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

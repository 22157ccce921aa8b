/*
 * Wraps the item_title_content layout, whose LinearLayoutCompat root holds the two text views tvUp
 * and tvDown. inflate builds the layout and passes its root to bind, which checks that both views
 * exist before returning a binding that holds them.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;

public final class ItemTitleContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvDown;

  @NonNull
  public final AppCompatTextView tvUp;

  /**
   * Private, so instances come only from bind, which has already verified both views.
   */
  private ItemTitleContentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvDown, @NonNull AppCompatTextView tvUp) {
    this.rootView = rootView;
    this.tvDown = tvDown;
    this.tvUp = tvUp;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get layout params but never attaches there. Attaching is done
    // below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_title_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_down;
      AppCompatTextView tvDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDown == null) {
        break missingId;
      }

      id = R.id.tv_up;
      AppCompatTextView tvUp = ViewBindings.findChildViewById(rootView, id);
      if (tvUp == null) {
        break missingId;
      }

      return new ItemTitleContentBinding((LinearLayoutCompat) rootView, tvDown, tvUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

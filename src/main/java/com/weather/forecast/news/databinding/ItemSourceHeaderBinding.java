/*
 * Binds the item_source_header layout, a LinearLayout whose children are a source icon, a title, a
 * link, and about and contact texts with their labels. bind looks up seven children in order, but
 * only six of them become constructor arguments and fields. inflate inflates without attaching,
 * adds to the parent on request and then passes the root to bind.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

public final class ItemSourceHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView sourceIcon;

  /**
   * The about label is kept as a field alongside the about text, while the contact label is not
   * kept.
   */
  @NonNull
  public final AppCompatTextView aboutLabelText;

  @NonNull
  public final AppCompatTextView aboutText;

  @NonNull
  public final AppCompatTextView contactText;

  @NonNull
  public final AppCompatTextView linkText;

  @NonNull
  public final AppCompatTextView titleText;

  public ItemSourceHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView sourceIcon, @NonNull AppCompatTextView aboutLabelText,
      @NonNull AppCompatTextView aboutText, @NonNull AppCompatTextView contactText,
      @NonNull AppCompatTextView linkText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.sourceIcon = sourceIcon;
    this.aboutLabelText = aboutLabelText;
    this.aboutText = aboutText;
    this.contactText = contactText;
    this.linkText = linkText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSourceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSourceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The explicit addView below attaches the root,
    // so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_source_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSourceHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_source_icon_iv;
      AppCompatImageView sourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceIcon == null) {
        break missingId;
      }

      id = R.id.item_source_info_about_label_tv;
      AppCompatTextView aboutLabelText = ViewBindings.findChildViewById(rootView, id);
      if (aboutLabelText == null) {
        break missingId;
      }

      id = R.id.item_source_info_about_tv;
      AppCompatTextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      // The contact label is required for bind to succeed even though it is not passed to the
      // constructor. Removing it from the layout would make bind throw with this id.
      id = R.id.item_source_info_contact_label_tv;
      AppCompatTextView contactLabelText = ViewBindings.findChildViewById(rootView, id);
      if (contactLabelText == null) {
        break missingId;
      }

      id = R.id.item_source_info_contact_tv;
      AppCompatTextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.item_source_link_tv;
      AppCompatTextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.item_source_title_tv;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameters, which are all AppCompatTextView
      // after the icon. Reordering the arguments would compile but bind the wrong views to the
      // wrong fields.
      return new ItemSourceHeaderBinding((LinearLayout) rootView, sourceIcon, aboutLabelText,
          aboutText, contactText, linkText, titleText);
    }
    // The name of the first id that could not be found is placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one share sheet entry: a LinearLayout root holding an icon and a name. bind finds the two
 * children by id. It returns a binding in which rootView and sheetItemLayout are the same
 * LinearLayout, so either field reaches the whole entry. inflate with a parent and attachToParent
 * false gives the entry the parent's layout params without adding it.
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

public final class LayoutShareSheetItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView sheetItemIcon;

    @NonNull
    public final LinearLayout sheetItemLayout;

    @NonNull
    public final AppCompatTextView sheetItemName;

    public LayoutShareSheetItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView sheetItemIcon, @NonNull LinearLayout sheetItemLayout,
            @NonNull AppCompatTextView sheetItemName) {
        this.rootView = rootView;
        this.sheetItemIcon = sheetItemIcon;
        this.sheetItemLayout = sheetItemLayout;
        this.sheetItemName = sheetItemName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShareSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShareSheetItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params. The manual addView below runs only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_share_sheet_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShareSheetItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.sheet_item_icon;
            AppCompatImageView sheetItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (sheetItemIcon == null) {
                break missingId;
            }

            // sheetItemLayout is the root itself, not a separate child. The cast runs after the
            // icon check, so a root of another type throws ClassCastException only once the icon
            // was found.
            LinearLayout sheetItemLayout = (LinearLayout) rootView;

            id = R.id.sheet_item_name;
            AppCompatTextView sheetItemName = ViewBindings.findChildViewById(rootView, id);
            if (sheetItemName == null) {
                break missingId;
            }

            // rootView and sheetItemLayout receive the same object, so changing one field's view
            // changes the other's.
            return new LayoutShareSheetItemBinding((LinearLayout) rootView, sheetItemIcon,
                    sheetItemLayout, sheetItemName);
        }
        // If sheet_item_icon was found but sheet_item_name was not, id is R.id.sheet_item_name
        // here and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

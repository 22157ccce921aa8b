/*
 * Binds the item_edit_auto_location layout, a LinearLayout row holding an icon, a name text and a
 * circular progress indicator. inflate builds the row and passes it to bind. bind requires all
 * three IDs in order but keeps only the name text and the indicator. If one is missing, it throws
 * naming the first one.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.weather.forecast.news.R;

/**
 * 自动定位项视图绑定类
 * 用于显示位置编辑列表中自动定位相关的视图组件
 */
public final class ItemEditAutoLocationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Resolved from item_auto_location_name.
     */
    @NonNull
    public final AppCompatTextView nameText;

    /**
     * Resolved from item_auto_location_progressbar and typed as the Material
     * CircularProgressIndicator.
     */
    @NonNull
    public final CircularProgressIndicator progressIndicator;

    public ItemEditAutoLocationBinding(@NonNull LinearLayout rootView,
                                        @NonNull AppCompatTextView nameText,
                                        @NonNull CircularProgressIndicator progressIndicator) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.progressIndicator = progressIndicator;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEditAutoLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEditAutoLocationBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams without attaching, so bind gets the row's own root.
        View view = inflater.inflate(R.layout.item_edit_auto_location, parent, false);
        // When attachToParent is true the parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemEditAutoLocationBinding bind(@NonNull View view) {

        int id;
        // Any break skips the constructor and falls through to the throw, with id holding the
        // failed ID.
        missingId:
        {
            // The icon must exist in the layout even though no field keeps it.
            id = R.id.item_auto_location_icon;
            AppCompatImageView itemAutoLocationIcon = ViewBindings.findChildViewById(view, id);
            if (itemAutoLocationIcon == null) {
                break missingId;
            }

            id = R.id.item_auto_location_name;
            AppCompatTextView nameText = ViewBindings.findChildViewById(view, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.item_auto_location_progressbar;
            CircularProgressIndicator progressbar = ViewBindings.findChildViewById(view, id);
            if (progressbar == null) {
                break missingId;
            }

            // Casts the root to LinearLayout; a different root class throws ClassCastException.
            return new ItemEditAutoLocationBinding((LinearLayout) view, nameText, progressbar);
        }
        // Turns the failed ID into its resource name for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

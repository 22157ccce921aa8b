/*
 * Binds the item_edit_location layout, a ConstraintLayout row of which only the location name text
 * is exposed. bind still requires a barrier, an arrow image and a location icon in the layout.
 * Lookups run in that order before the name. A missing ID makes bind throw with that ID's resource
 * name.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

/**
 * 位置编辑列表中位置项的视图绑定类
 * 该类用于显示位置信息，包括位置名称、图标等元素
 */
public final class ItemEditLocationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView; // 根视图，约束布局

    /**
     * Resolved from item_location_name, the last of the four IDs bind checks.
     */
    @NonNull
    public final AppCompatTextView nameText; // 位置名称文本视图

    /**
     * Stores the root and name text without validation; bind performs the checks.
     */
    public ItemEditLocationBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull AppCompatTextView nameText) {
        this.rootView = rootView;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEditLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEditLocationBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams only; attachment is done below so bind always sees the
        // row root.
        View view = inflater.inflate(R.layout.item_edit_location, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemEditLocationBinding bind(@NonNull View view) {

        int id;
        // Breaking out of this block skips the constructor and throws for the ID last assigned to
        // id.
        missingId:
        {
            // A ConstraintLayout Barrier is looked up and must exist, although it is not stored.
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(view, id);
            if (barrier == null) {
                break missingId;
            }

            // The arrow image is checked the same way: it is required but not kept.
            id = R.id.item_arrow;
            AppCompatImageView itemArrow = ViewBindings.findChildViewById(view, id);
            if (itemArrow == null) {
                break missingId;
            }

            // The location icon is also required and then discarded.
            id = R.id.item_location_icon_iv;
            AppCompatImageView itemLocationIconIv = ViewBindings.findChildViewById(view, id);
            if (itemLocationIconIv == null) {
                break missingId;
            }

            id = R.id.item_location_name;
            AppCompatTextView nameText = ViewBindings.findChildViewById(view, id);
            if (nameText == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; any other root class throws ClassCastException.
            return new ItemEditLocationBinding((ConstraintLayout) view, nameText);
        }
        // Names the missing view by its resource name rather than its numeric ID.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

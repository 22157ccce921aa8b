/*
 * Binds item_edit_location_permission, whose root is a CardView and whose children are not
 * referenced. The binding exposes only that card. bind checks for null and casts. Whatever content
 * the card holds is not examined.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.weather.forecast.news.R;

/**
 * 位置编辑列表中位置权限请求项的视图绑定类
 * 用于显示位置权限请求相关的UI组件
 */
public final class ItemEditLocationPermissionBinding implements ViewBinding {
    @NonNull
    public final CardView rootView; // 根视图，卡片布局

    public ItemEditLocationPermissionBinding(@NonNull CardView rootView) {
        // The card is the binding's only field.
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEditLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the card gets no container LayoutParams and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEditLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams without attaching, so bind receives the card itself.
        View view = inflater.inflate(R.layout.item_edit_location_permission, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemEditLocationPermissionBinding bind(@NonNull View view) {
        // Rejects a null view explicitly, because the cast below would let null through.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // Casts the root to CardView; a layout with a different root class throws
        // ClassCastException.
        return new ItemEditLocationPermissionBinding((CardView) view);
    }
}

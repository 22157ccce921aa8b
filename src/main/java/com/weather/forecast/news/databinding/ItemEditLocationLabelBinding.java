/*
 * Binds item_edit_location_label, a layout made of a single AppCompatTextView. There are no child
 * lookups, and the root itself serves as the label field. bind can only fail on a null view or a
 * root of another class.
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

/**
 * 位置编辑列表中位置标签的视图绑定类
 * 该类用于管理位置标签的UI组件绑定
 */
public final class ItemEditLocationLabelBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView rootView; // 根视图，位置标签的文本显示组件

    @NonNull
    public final AppCompatTextView labelText; // 标签文本视图，与根视图为同一控件

    public ItemEditLocationLabelBinding(@NonNull AppCompatTextView rootView,
                                        @NonNull AppCompatTextView labelText) {
        // Both fields are assigned the same view when the binding comes from bind.
        this.rootView = rootView;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEditLocationLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEditLocationLabelBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams only; attachment happens below when requested.
        View view = inflater.inflate(R.layout.item_edit_location_label, parent, false);
        // A true attachToParent with a null parent fails on addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemEditLocationLabelBinding bind(@NonNull View view) {
        // Without this check a null view would cast to null and yield a binding whose fields are
        // null, since there is no child lookup to fail first.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be an AppCompatTextView, or this cast throws ClassCastException.
        AppCompatTextView labelText = (AppCompatTextView) view;
        // The same view is passed as both root and label, so changes through either field affect
        // one widget.
        return new ItemEditLocationLabelBinding(labelText, labelText);
    }
}

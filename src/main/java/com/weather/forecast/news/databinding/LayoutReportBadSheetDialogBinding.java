/*
 * Wraps a layout whose root is a single AppCompatTextView, so bind needs no child lookups. It
 * casts the root and returns a binding in which rootView and textView are the same object. inflate
 * builds the view from R.layout.layout_report_bad_sheet_dialog and passes it to bind.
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

public final class LayoutReportBadSheetDialogBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView textView;

    public LayoutReportBadSheetDialogBinding(@NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReportBadSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutReportBadSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, a given parent only supplies layout params; the add happens on
        // the next lines, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_report_bad_sheet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutReportBadSheetDialogBinding bind(@NonNull View rootView) {
        // Casting null would succeed and store null in both fields, so this explicit check throws
        // a NullPointerException naming rootView before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both fields refer to this one view. A root of any other type throws ClassCastException
        // here.
        AppCompatTextView textView = (AppCompatTextView) rootView;

        return new LayoutReportBadSheetDialogBinding((AppCompatTextView) rootView, textView);
    }
}

/*
 * Wraps the share sheet layout. inflate builds R.layout.layout_share_sheet_dialog, and bind
 * resolves the close text, the divider and the RecyclerView by id beneath the ConstraintLayout
 * root. The close text and the RecyclerView are kept as fields, while the divider only has to
 * exist. bind stops at the first missing id and throws, so no partial binding is returned.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

public final class LayoutShareSheetDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView shareSheetCloseTv;

    @NonNull
    public final RecyclerView shareSheetRv;

    public LayoutShareSheetDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView shareSheetCloseTv, @NonNull RecyclerView shareSheetRv) {
        this.rootView = rootView;
        this.shareSheetCloseTv = shareSheetCloseTv;
        this.shareSheetRv = shareSheetRv;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShareSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShareSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so a parent only lends layout params; attachToParent decides
        // separately whether the root is added.
        View root = inflater.inflate(R.layout.layout_share_sheet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShareSheetDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.share_sheet_close_tv;
            AppCompatTextView shareSheetCloseTv = ViewBindings.findChildViewById(rootView, id);
            if (shareSheetCloseTv == null) {
                break missingId;
            }

            // The divider must exist as an AppCompatTextView under share_sheet_divider. It is
            // dropped after the check, so bind fails when the divider is absent even though
            // callers never receive it.
            id = R.id.share_sheet_divider;
            AppCompatTextView shareSheetDivider = ViewBindings.findChildViewById(rootView, id);
            if (shareSheetDivider == null) {
                break missingId;
            }

            id = R.id.share_sheet_rv;
            RecyclerView shareSheetRv = ViewBindings.findChildViewById(rootView, id);
            if (shareSheetRv == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root type throws
            // ClassCastException here.
            return new LayoutShareSheetDialogBinding((ConstraintLayout) rootView, shareSheetCloseTv,
                    shareSheetRv);
        }
        // id still holds the lookup that failed. If only share_sheet_rv were absent, the message
        // would carry that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the report-reason sheet layout. inflate builds
 * R.layout.layout_report_comment_sheet_dialog, and bind looks up four children by id. The binding
 * keeps the back image and the reason RecyclerView alongside the ConstraintLayout root. bind
 * checks every id in order and throws on the first absent one, so every field of a returned
 * binding is non-null. Callers fill the RecyclerView and handle the back view through the public
 * fields.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

public final class LayoutReportCommentSheetDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backIv;

    @NonNull
    public final RecyclerView reportReasonRv;

    public LayoutReportCommentSheetDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView backIv, @NonNull RecyclerView reportReasonRv) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.reportReasonRv = reportReasonRv;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReportCommentSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutReportCommentSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. Attaching is done separately,
        // so bind always receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.layout_report_comment_sheet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutReportCommentSheetDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching. For example, if back_iv and description_tv
        // are found but report_reason_rv is not, the break leaves id at R.id.report_reason_rv, and
        // that name goes into the message.
        missingId: {
            id = R.id.back_iv;
            AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            // description_tv and title_tv are only checked for presence; the binding keeps
            // neither, so callers reach them only through the root.
            id = R.id.description_tv;
            AppCompatTextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTv == null) {
                break missingId;
            }

            id = R.id.report_reason_rv;
            RecyclerView reportReasonRv = ViewBindings.findChildViewById(rootView, id);
            if (reportReasonRv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all four lookups succeeded.
            return new LayoutReportCommentSheetDialogBinding((ConstraintLayout) rootView, backIv,
                    reportReasonRv);
        }
        // Only reached by a break. The numeric id is resolved to its resource name so the message
        // says which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

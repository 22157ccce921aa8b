/*
 * Binds the fragment_privacy_dialog layout, a LinearLayout root with continue and quit texts and a
 * content text. bind looks up four IDs in order. The dialog title must exist but is not stored,
 * and the other three become fields. The first missing ID makes bind throw with that ID's resource
 * name.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

/**
 * 隐私弹窗布局的视图绑定类
 * 使用ViewBinding机制管理布局中的视图组件
 */
public final class FragmentPrivacyDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView; // 布局根视图

    /**
     * Resolved from tv_continue.
     */
    @NonNull
    public final AppCompatTextView continueText; // 继续按钮文本视图

    /**
     * A plain TextView, while the continue and quit views are AppCompatTextViews; the view under
     * tv_dialog_content must match this type.
     */
    @NonNull
    public final TextView contentText; // 内容文本视图

    /**
     * Resolved from tv_quit, the last lookup in bind.
     */
    @NonNull
    public final AppCompatTextView quitText; // 退出按钮文本视图

    public FragmentPrivacyDialogBinding(@NonNull LinearLayout rootView,
                                         @NonNull AppCompatTextView continueText,
                                         @NonNull TextView contentText,
                                         @NonNull AppCompatTextView quitText) {
        this.rootView = rootView;
        this.continueText = continueText;
        this.contentText = contentText;
        this.quitText = quitText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams; the root is attached below when requested, so
        // bind always receives the root.
        View view = inflater.inflate(R.layout.fragment_privacy_dialog, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentPrivacyDialogBinding bind(@NonNull View view) {

        int id;
        // A break jumps past the constructor to the error path, leaving id set to the view that
        // was not found.
        missingId:
        {
            id = R.id.tv_continue;
            AppCompatTextView continueText = ViewBindings.findChildViewById(view, id);
            if (continueText == null) {
                break missingId;
            }

            id = R.id.tv_dialog_content;
            TextView contentText = ViewBindings.findChildViewById(view, id);
            if (contentText == null) {
                break missingId;
            }

            // tv_dialog_title is required by bind but not stored, so removing it from the layout
            // makes bind throw.
            id = R.id.tv_dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(view, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.tv_quit;
            AppCompatTextView quitText = ViewBindings.findChildViewById(view, id);
            if (quitText == null) {
                break missingId;
            }

            // Casts the root to LinearLayout; a root of another class throws ClassCastException.
            return new FragmentPrivacyDialogBinding((LinearLayout) view, continueText, contentText,
                    quitText);
        }
        // Reports the missing view by its resource name, for example
        // com.weather.forecast.news:id/tv_quit.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

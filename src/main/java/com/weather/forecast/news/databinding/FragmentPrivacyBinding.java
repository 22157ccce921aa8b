/*
 * Binds the fragment_privacy layout, rooted in a ConstraintLayout, and exposes the description
 * text, the explanation text and a MaterialButton. bind checks five IDs in order. appNameTextView
 * and imageView must exist but are not kept. The other three become fields, and the first absent
 * ID aborts with an exception naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.weather.forecast.news.R;

/**
 * 隐私政策页面布局的视图绑定类
 * 该类通过ViewBinding机制提供了对隐私政策页面布局中的视图组件的访问
 */
public final class FragmentPrivacyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView; // 布局根视图

    /**
     * Resolved from privacy_desc_content.
     */
    @NonNull
    public final AppCompatTextView descContent; // 描述内容文本视图

    /**
     * Resolved from privacy_explain_tv.
     */
    @NonNull
    public final AppCompatTextView explainText; // 解释文本视图

    /**
     * Resolved from privacy_start_btn and typed as MaterialButton, so the layout must use that
     * class under this ID.
     */
    @NonNull
    public final MaterialButton startButton; // 开始按钮

    public FragmentPrivacyBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull AppCompatTextView descContent,
                                   @NonNull AppCompatTextView explainText,
                                   @NonNull MaterialButton startButton) {
        this.rootView = rootView;
        this.descContent = descContent;
        this.explainText = explainText;
        this.startButton = startButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Gives the parent a chance to supply LayoutParams without attaching, so bind gets the
        // inflated root itself.
        View view = inflater.inflate(R.layout.fragment_privacy, parent, false);
        // A true flag with a null parent fails on addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentPrivacyBinding bind(@NonNull View view) {

        int id;
        // Every break skips the constructor and reaches the throw below with id still set to the
        // failed lookup.
        missingId:
        {
            // appNameTextView is required even though no field keeps it, so a layout without it
            // cannot be bound.
            id = R.id.appNameTextView;
            AppCompatTextView appNameTextView = ViewBindings.findChildViewById(view, id);
            if (appNameTextView == null) {
                break missingId;
            }

            // imageView is checked the same way: it is looked up and must exist, then it is
            // discarded.
            id = R.id.imageView;
            AppCompatImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.privacy_desc_content;
            AppCompatTextView privacyDescContent = ViewBindings.findChildViewById(view, id);
            if (privacyDescContent == null) {
                break missingId;
            }

            id = R.id.privacy_explain_tv;
            AppCompatTextView privacyExplainTv = ViewBindings.findChildViewById(view, id);
            if (privacyExplainTv == null) {
                break missingId;
            }

            id = R.id.privacy_start_btn;
            MaterialButton privacyStartBtn = ViewBindings.findChildViewById(view, id);
            if (privacyStartBtn == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; any other root class throws ClassCastException.
            return new FragmentPrivacyBinding((ConstraintLayout) view, privacyDescContent,
                    privacyExplainTv, privacyStartBtn);
        }
        // Builds the error text from the resource name of the failed ID, not its integer value.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

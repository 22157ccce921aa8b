/*
 * Binds the error view's button, image and title under a parent view rather than a self-contained
 * root. inflate adds the layout's content directly into the given parent and then binds that
 * parent, so rootView is the caller's ViewGroup. Unlike the other bindings here, it has no
 * one-argument inflate and no attachToParent flag, and the parent is required.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.weather.forecast.news.R;

public final class LayoutWrongViewBinding implements ViewBinding {
    /**
     * Typed as plain View because it holds whatever view bind received, with no cast applied.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final MaterialButton wrongButton;

    @NonNull
    public final AppCompatImageView wrongImageIv;

    @NonNull
    public final AppCompatTextView wrongTitleTv;

    public LayoutWrongViewBinding(@NonNull View rootView, @NonNull MaterialButton wrongButton,
            @NonNull AppCompatImageView wrongImageIv, @NonNull AppCompatTextView wrongTitleTv) {
        this.rootView = rootView;
        this.wrongButton = wrongButton;
        this.wrongImageIv = wrongImageIv;
        this.wrongTitleTv = wrongTitleTv;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWrongViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run button, image, then title. If wrong_button is found but wrong_image_iv is
        // not, id stays at R.id.wrong_image_iv and the exception names it.
        missingId: {
            id = R.id.wrong_button;
            MaterialButton wrongButton = ViewBindings.findChildViewById(rootView, id);
            if (wrongButton == null) {
                break missingId;
            }

            id = R.id.wrong_image_iv;
            AppCompatImageView wrongImageIv = ViewBindings.findChildViewById(rootView, id);
            if (wrongImageIv == null) {
                break missingId;
            }

            id = R.id.wrong_title_tv;
            AppCompatTextView wrongTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (wrongTitleTv == null) {
                break missingId;
            }

            // rootView is passed as is, so any View type works as long as the three ids are found
            // beneath it.
            return new LayoutWrongViewBinding(rootView, wrongButton, wrongImageIv, wrongTitleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutWrongViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check throws a NullPointerException naming parent before anything is
        // inflated into it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent. bind then searches
        // parent, so the three ids must appear among parent's descendants after inflation.
        inflater.inflate(R.layout.layout_wrong_view, parent);
        return bind(parent);
    }
}

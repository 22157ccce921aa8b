/*
 * Binds the toolbar layout's back icon and title text to typed fields. inflate places the layout's
 * views inside the given parent and binds that parent as root. bind finds ivBack, then tvTitle,
 * and throws naming the first id it cannot find.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;

/**
 * A view binding class for the layout file `R.layout.widget_weather_toolbar`.
 */
public final class WidgetWeatherToolbarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    // Binding fields for sub-views.

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatTextView tvTitle;

    private WidgetWeatherToolbarBinding(@NonNull View rootView,
                                       @NonNull AppCompatImageView ivBack,
                                       @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetWeatherToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                                     @NonNull ViewGroup parent) {

        // A null parent is rejected because the views are attached into it and it becomes the
        // binding root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // inflate with a non-null root attaches the children to parent and returns parent.
        inflater.inflate(R.layout.widget_weather_toolbar, parent);
        return bind(parent);
    }

    @NonNull
    public static WidgetWeatherToolbarBinding bind(@NonNull View rootView) {

        int id;
        // Breaking this label skips the return; id then holds iv_back or tv_title, whichever
        // lookup first returned null, and the throw below reports its resource name.
        missingId: {
            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new WidgetWeatherToolbarBinding(rootView, ivBack, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

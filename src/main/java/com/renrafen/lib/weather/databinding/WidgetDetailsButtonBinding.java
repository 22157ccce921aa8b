/*
 * Wraps the details button layout, whose root is itself the LinearLayoutCompat exposed as
 * llDetails. Both inflate overloads inflate without attaching and then bind the new root; bind
 * only null-checks and casts, with no child lookups.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.renrafen.lib.weather.R;

/**
 * A view binding class for the layout file `R.layout.widget_details_button`.
 */
public final class WidgetDetailsButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    // Binding fields for sub-views.

    @NonNull
    public final LinearLayoutCompat llDetails;

    private WidgetDetailsButtonBinding(@NonNull LinearLayoutCompat rootView,
                                      @NonNull LinearLayoutCompat llDetails) {
        this.rootView = rootView;
        this.llDetails = llDetails;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetDetailsButtonBinding inflate(@NonNull LayoutInflater inflater) {

        // Inflates detached, with no parent to supply layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetDetailsButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {

        // attachToParent is false here, so the inflated root rather than the parent is returned;
        // it is then added to parent by hand when requested.
        @NonNull
        View root = inflater.inflate(R.layout.widget_details_button, parent, false);

        if (attachToParent) {

            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetDetailsButtonBinding bind(@NonNull View rootView) {

        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // rootView and llDetails are the same object; a root of any other type fails with
        // ClassCastException.
        LinearLayoutCompat llDetails = (LinearLayoutCompat) rootView;

        return new WidgetDetailsButtonBinding((LinearLayoutCompat) rootView, llDetails);
    }
}

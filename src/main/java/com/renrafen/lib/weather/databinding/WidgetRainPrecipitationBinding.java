/*
 * Binds the rain precipitation layout: a details row, a divider image, a text view and a
 * RainPrecipitationView. inflate puts the layout's views straight into the given parent and binds
 * that parent, which then serves as the root. bind resolves the four children by id in order and
 * returns a binding only when every one exists; otherwise it throws with the first missing
 * resource name.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.ui.rain.RainPrecipitationView;

/**
 * A view binding class for the layout file `R.layout.widget_rain_precipitation`.
 */
public final class WidgetRainPrecipitationBinding implements ViewBinding {
    /**
     * Same object as the parent passed to inflate when the binding is created that way.
     */
    @NonNull
    private final View rootView;

    // Binding fields for sub-views.

    @NonNull
    public final LinearLayoutCompat llDetails;

    @NonNull
    public final ImageView rainPrecipitationDivider;

    @NonNull
    public final AppCompatTextView tvPrecipitation;

    @NonNull
    public final RainPrecipitationView viewRainPrecipitation;

    private WidgetRainPrecipitationBinding(@NonNull View rootView,
                                          @NonNull LinearLayoutCompat llDetails,
                                          @NonNull ImageView rainPrecipitationDivider,
                                          @NonNull AppCompatTextView tvPrecipitation,
                                          @NonNull RainPrecipitationView viewRainPrecipitation) {
        this.rootView = rootView;
        this.llDetails = llDetails;
        this.rainPrecipitationDivider = rainPrecipitationDivider;
        this.tvPrecipitation = tvPrecipitation;
        this.viewRainPrecipitation = viewRainPrecipitation;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetRainPrecipitationBinding inflate(@NonNull LayoutInflater inflater,
                                                        @NonNull ViewGroup parent) {

        // Required because the layout is attached into parent rather than returned as its own
        // root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Two-argument inflate with a non-null root attaches the views to parent, so bind searches
        // parent.
        inflater.inflate(R.layout.widget_rain_precipitation, parent);
        return bind(parent);
    }

    @NonNull
    public static WidgetRainPrecipitationBinding bind(@NonNull View rootView) {

        int id;
        // A failed lookup breaks out of this block past the return and reaches the throw with id
        // set to the view that was absent.
        missingId: {
            // Checks run in field order: if ll_details exists but rain_precipitation_divider does
            // not, the message names the divider, and tv_precipitation and view_rain_precipitation
            // are never looked up.
            id = R.id.ll_details;
            LinearLayoutCompat llDetails = ViewBindings.findChildViewById(rootView, id);
            if (llDetails == null) {
                break missingId;
            }

            id = R.id.rain_precipitation_divider;
            ImageView rainPrecipitationDivider = ViewBindings.findChildViewById(rootView, id);
            if (rainPrecipitationDivider == null) {
                break missingId;
            }

            id = R.id.tv_precipitation;
            AppCompatTextView tvPrecipitation = ViewBindings.findChildViewById(rootView, id);
            if (tvPrecipitation == null) {
                break missingId;
            }

            id = R.id.view_rain_precipitation;
            RainPrecipitationView viewRainPrecipitation = ViewBindings.findChildViewById(rootView, id);
            if (viewRainPrecipitation == null) {
                break missingId;
            }

            return new WidgetRainPrecipitationBinding(rootView, llDetails, rainPrecipitationDivider,
                    tvPrecipitation, viewRainPrecipitation);
        }
        // Resolves the failing id to its resource name so the NullPointerException identifies the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

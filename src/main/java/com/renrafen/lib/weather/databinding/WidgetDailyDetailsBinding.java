/*
 * Binds the six SimpleInfoView rows of the daily details layout to typed fields. inflate adds the
 * layout's views directly into a caller-supplied parent and then binds that parent, so the parent
 * becomes the root. bind looks up each row by id in a fixed order and builds the binding only when
 * all six are found; otherwise it throws, naming the first missing id.
 */
package com.renrafen.lib.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renrafen.lib.weather.R;
import com.renrafen.lib.weather.widget.SimpleInfoView;

/**
 * A view binding class for the layout file `R.layout.widget_daily_details`.
 */
public final class WidgetDailyDetailsBinding implements ViewBinding {
    /**
     * Root passed to bind; after inflate this is the parent group itself, not a newly created
     * view.
     */
    @NonNull
    private final View rootView;

    // Binding fields for sub-views.

    @NonNull
    public final SimpleInfoView layoutCloudCover;

    @NonNull
    public final SimpleInfoView layoutHumidity;

    @NonNull
    public final SimpleInfoView layoutPrecipitation;

    @NonNull
    public final SimpleInfoView layoutPressure;

    @NonNull
    public final SimpleInfoView layoutUv;

    @NonNull
    public final SimpleInfoView layoutWind;

    /**
     * Private, so instances only come from bind, which has already checked that none of the views
     * is null.
     */
    private WidgetDailyDetailsBinding(@NonNull View rootView,
                                     @NonNull SimpleInfoView layoutCloudCover,
                                     @NonNull SimpleInfoView layoutHumidity,
                                     @NonNull SimpleInfoView layoutPrecipitation,
                                     @NonNull SimpleInfoView layoutPressure,
                                     @NonNull SimpleInfoView layoutUv,
                                     @NonNull SimpleInfoView layoutWind) {
        this.rootView = rootView;
        this.layoutCloudCover = layoutCloudCover;
        this.layoutHumidity = layoutHumidity;
        this.layoutPrecipitation = layoutPrecipitation;
        this.layoutPressure = layoutPressure;
        this.layoutUv = layoutUv;
        this.layoutWind = layoutWind;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetDailyDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @NonNull ViewGroup parent) {

        // The views are attached into parent, which then becomes the root, so a null parent fails
        // here with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this inflate overload attaches the inflated views to parent and
        // returns parent, so bind searches parent next.
        inflater.inflate(R.layout.widget_daily_details, parent);
        return bind(parent);
    }

    @NonNull
    public static WidgetDailyDetailsBinding bind(@NonNull View rootView) {

        int id;
        // Each break out of this labeled block skips the return and falls through to the throw,
        // with id still holding the id that was not found.
        missingId: {
            // id is set before each lookup so the error reports the exact view that failed; a
            // missing layout_humidity stops at the second check, and the later four are never
            // searched.
            id = R.id.layout_cloud_cover;
            SimpleInfoView layoutCloudCover = ViewBindings.findChildViewById(rootView, id);
            if (layoutCloudCover == null) {
                break missingId;
            }

            id = R.id.layout_humidity;
            SimpleInfoView layoutHumidity = ViewBindings.findChildViewById(rootView, id);
            if (layoutHumidity == null) {
                break missingId;
            }

            id = R.id.layout_precipitation;
            SimpleInfoView layoutPrecipitation = ViewBindings.findChildViewById(rootView, id);
            if (layoutPrecipitation == null) {
                break missingId;
            }

            id = R.id.layout_pressure;
            SimpleInfoView layoutPressure = ViewBindings.findChildViewById(rootView, id);
            if (layoutPressure == null) {
                break missingId;
            }

            id = R.id.layout_uv;
            SimpleInfoView layoutUv = ViewBindings.findChildViewById(rootView, id);
            if (layoutUv == null) {
                break missingId;
            }

            id = R.id.layout_wind;
            SimpleInfoView layoutWind = ViewBindings.findChildViewById(rootView, id);
            if (layoutWind == null) {
                break missingId;
            }

            return new WidgetDailyDetailsBinding(rootView, layoutCloudCover, layoutHumidity,
                    layoutPrecipitation, layoutPressure, layoutUv, layoutWind);
        }
        // getResourceName turns the numeric id into its package:type/name form for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the large news push notification layout but keeps only the RelativeLayout root. bind
 * requires four children (image, label, title and type) to exist by id and throws on the first
 * absent one. The child views found are not stored, so callers work with the root alone.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

public final class NotificationNewsPushBigBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    public NotificationNewsPushBigBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationNewsPushBigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationNewsPushBigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, a given parent only provides layout params; attachToParent
        // controls the add below.
        View root = inflater.inflate(R.layout.notification_news_push_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationNewsPushBigBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checks run in order: image, label, title, type. If pushImageIv is found but
            // pushLabelTv is not, id stays at R.id.pushLabelTv for the message.
            id = R.id.pushImageIv;
            ImageView pushImageIv = ViewBindings.findChildViewById(rootView, id);
            if (pushImageIv == null) {
                break missingId;
            }

            id = R.id.pushLabelTv;
            TextView pushLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (pushLabelTv == null) {
                break missingId;
            }

            // The root cast sits between the lookups. A root that is not a RelativeLayout throws
            // ClassCastException only after the image and label were found.
            RelativeLayout rootView2 = (RelativeLayout) rootView;

            id = R.id.pushTitleTv;
            TextView pushTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (pushTitleTv == null) {
                break missingId;
            }

            id = R.id.pushTypeTv;
            TextView pushTypeTv = ViewBindings.findChildViewById(rootView, id);
            if (pushTypeTv == null) {
                break missingId;
            }

            // Only the root reaches the constructor. The four lookups above serve solely to make
            // bind fail when a view is absent.
            return new NotificationNewsPushBigBinding(rootView2);
        }
        // id names the lookup that broke out, converted to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the standard news push notification layout and keeps only its RelativeLayout root. bind
 * requires six children by id (app name, icon, image, title, read-more text and type) and throws
 * on the first one absent. The views it finds are not stored, so callers reach the layout only
 * through the root.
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

public final class NotificationNewsPushBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    public NotificationNewsPushBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationNewsPushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationNewsPushBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout params here. Adding the root is left to the
        // attachToParent branch.
        View root = inflater.inflate(R.layout.notification_news_push, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationNewsPushBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in a fixed order. If push_app_name_tv and push_icon_iv exist but
            // push_image_iv does not, the break leaves id at R.id.push_image_iv.
            id = R.id.push_app_name_tv;
            TextView pushAppNameTv = ViewBindings.findChildViewById(rootView, id);
            if (pushAppNameTv == null) {
                break missingId;
            }

            id = R.id.push_icon_iv;
            ImageView pushIconIv = ViewBindings.findChildViewById(rootView, id);
            if (pushIconIv == null) {
                break missingId;
            }

            id = R.id.push_image_iv;
            ImageView pushImageIv = ViewBindings.findChildViewById(rootView, id);
            if (pushImageIv == null) {
                break missingId;
            }

            // The root cast happens after three lookups, so a root that is not a RelativeLayout
            // throws ClassCastException only once those three views were found.
            RelativeLayout rootView2 = (RelativeLayout) rootView;

            id = R.id.push_news_title_tv;
            TextView pushNewsTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (pushNewsTitleTv == null) {
                break missingId;
            }

            id = R.id.push_read_more_tv;
            TextView pushReadMoreTv = ViewBindings.findChildViewById(rootView, id);
            if (pushReadMoreTv == null) {
                break missingId;
            }

            id = R.id.pushTypeTv;
            TextView pushTypeTv = ViewBindings.findChildViewById(rootView, id);
            if (pushTypeTv == null) {
                break missingId;
            }

            // Only the cast root is kept; the six found children serve solely as presence checks.
            return new NotificationNewsPushBinding(rootView2);
        }
        // Reached by a break with id set to the missing view, whose resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

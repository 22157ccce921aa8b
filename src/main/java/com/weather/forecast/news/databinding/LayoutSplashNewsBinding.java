/*
 * Wraps the splash news card layout. inflate builds R.layout.layout_splash_news, and bind looks up
 * seven children by id under the ConstraintLayout root. The binding keeps the Group, the news
 * image and the two text views. The three CardViews must exist but are not kept. bind stops at the
 * first absent id and throws, naming that id.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

public final class LayoutSplashNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group sets the visibility of all the views it references together, so
     * changing this field's visibility affects several views at once.
     */
    @NonNull
    public final Group groupDefault;

    @NonNull
    public final AppCompatImageView ivNewsImg;

    @NonNull
    public final AppCompatTextView tvNewsTitle;

    @NonNull
    public final AppCompatTextView tvSourceName;

    public LayoutSplashNewsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Group groupDefault, @NonNull AppCompatImageView ivNewsImg,
            @NonNull AppCompatTextView tvNewsTitle, @NonNull AppCompatTextView tvSourceName) {
        this.rootView = rootView;
        this.groupDefault = groupDefault;
        this.ivNewsImg = ivNewsImg;
        this.tvNewsTitle = tvNewsTitle;
        this.tvSourceName = tvSourceName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSplashNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSplashNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params. Whether the root is added depends
        // on attachToParent, handled on the next lines.
        View root = inflater.inflate(R.layout.layout_splash_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSplashNewsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow a fixed order: the cards first, then the group, the image and the texts.
        // If cvNewsTitleFirst and cvNewsTitleSecond are present but cvSourceName is not, the break
        // leaves id at R.id.cvSourceName.
        missingId: {
            // The three CardView lookups only check that each card exists; none is passed to the
            // constructor.
            id = R.id.cvNewsTitleFirst;
            CardView cvNewsTitleFirst = ViewBindings.findChildViewById(rootView, id);
            if (cvNewsTitleFirst == null) {
                break missingId;
            }

            id = R.id.cvNewsTitleSecond;
            CardView cvNewsTitleSecond = ViewBindings.findChildViewById(rootView, id);
            if (cvNewsTitleSecond == null) {
                break missingId;
            }

            id = R.id.cvSourceName;
            CardView cvSourceName = ViewBindings.findChildViewById(rootView, id);
            if (cvSourceName == null) {
                break missingId;
            }

            id = R.id.groupDefault;
            Group groupDefault = ViewBindings.findChildViewById(rootView, id);
            if (groupDefault == null) {
                break missingId;
            }

            id = R.id.ivNewsImg;
            AppCompatImageView ivNewsImg = ViewBindings.findChildViewById(rootView, id);
            if (ivNewsImg == null) {
                break missingId;
            }

            id = R.id.tvNewsTitle;
            AppCompatTextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNewsTitle == null) {
                break missingId;
            }

            id = R.id.tvSourceName;
            AppCompatTextView tvSourceName = ViewBindings.findChildViewById(rootView, id);
            if (tvSourceName == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. The cast happens after all seven lookups, so a
            // wrong root type surfaces only when every id was found.
            return new LayoutSplashNewsBinding((ConstraintLayout) rootView, groupDefault, ivNewsImg,
                    tvNewsTitle, tvSourceName);
        }
        // Reached only by a break, with id still set to the failed lookup, which getResourceName
        // turns into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

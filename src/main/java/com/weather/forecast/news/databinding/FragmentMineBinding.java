/*
 * Holds typed references to the views of the fragment_mine layout: a LinearLayout root, a bottom
 * banner container, a red-dot image, nine settings rows, a toolbar frame and a divider. Callers
 * either use inflate, which builds the view tree and passes its root to bind, or call bind on a
 * tree they already have. bind looks up each required ID in a fixed order. It either returns an
 * instance with every field set or throws an exception naming the first ID it could not find.
 */
package com.weather.forecast.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

/**
 * 个人中心Fragment的布局视图绑定类
 * 该类通过ViewBinding机制绑定fragment_mine.xml布局，提供对布局中各个控件的访问
 */
public final class FragmentMineBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView; // 布局根视图

    @NonNull
    public final FrameLayout bottomBanner; // 底部横幅容器

    /**
     * Resolved from R.id.ivNotiRedDot, so the field name and the layout ID differ.
     */
    @NonNull
    public final AppCompatImageView notiRedDot; // 通知红点图标

    @NonNull
    public final LinearLayout aboutRow; // 关于我们行

    /**
     * This and the following row fields are LinearLayouts resolved from row_* IDs, some with a
     * _layout suffix; if any one of them is absent from the layout, bind throws.
     */
    @NonNull
    public final LinearLayout addWidgetRow;

    @NonNull
    public final LinearLayout darkModeRow;

    @NonNull
    public final LinearLayout feedbackRow;

    @NonNull
    public final LinearLayout languageRow;

    @NonNull
    public final LinearLayout locationRow;

    @NonNull
    public final LinearLayout notificationSettingRow;

    @NonNull
    public final LinearLayout rateRow;

    @NonNull
    public final LinearLayout weatherUnitRow;

    /**
     * Typed as FrameLayout here, while the news list binding resolves the same R.id.toolbar as a
     * Toolbar, so each layout must use the matching class under that ID.
     */
    @NonNull
    public final FrameLayout toolbar; // 工具栏

    /**
     * Resolved from R.id.viewRateDivider and declared as a plain View, so a view of any class
     * under that ID satisfies it.
     */
    @NonNull
    public final View rateDivider; // 评分分隔线


    /**
     * Stores the arguments without checking them; only an instance built by bind is known to hold
     * views that were found in the layout.
     */
    public FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bottomBanner,
            @NonNull AppCompatImageView notiRedDot, @NonNull LinearLayout aboutRow,
            @NonNull LinearLayout addWidgetRow, @NonNull LinearLayout darkModeRow,
            @NonNull LinearLayout feedbackRow, @NonNull LinearLayout languageRow,
            @NonNull LinearLayout locationRow, @NonNull LinearLayout notificationSettingRow,
            @NonNull LinearLayout rateRow, @NonNull LinearLayout weatherUnitRow,
            @NonNull FrameLayout toolbar, @NonNull View rateDivider) {
        this.rootView = rootView;
        this.bottomBanner = bottomBanner;
        this.notiRedDot = notiRedDot;
        this.aboutRow = aboutRow;
        this.addWidgetRow = addWidgetRow;
        this.darkModeRow = darkModeRow;
        this.feedbackRow = feedbackRow;
        this.languageRow = languageRow;
        this.locationRow = locationRow;
        this.notificationSettingRow = notificationSettingRow;
        this.rateRow = rateRow;
        this.weatherUnitRow = weatherUnitRow;
        this.toolbar = toolbar;
        this.rateDivider = rateDivider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the LinearLayout at the top of the inflated tree, which is what callers attach
        // or show as content.
        return rootView;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no LayoutParams from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so it can supply LayoutParams for the root, while attachment
        // is left false. Attaching by hand below keeps the root in hand for bind, because inflate
        // would return the parent instead if it attached.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {

        // Declared outside the labeled block so that after any break it still holds the ID whose
        // lookup failed.
        int id;
        // Any break skips the constructor and falls to the error path. Because lookups run in this
        // order, if both bottom_banner and toolbar are missing, the message names bottom_banner.
        missingId:
        {
            id = R.id.bottom_banner;
            // The generic result is assigned to FrameLayout, so a view of a different class under
            // this ID fails with a ClassCastException rather than the missing-ID message.
            FrameLayout bottomBanner = ViewBindings.findChildViewById(rootView, id);
            if (bottomBanner == null) {
                break missingId;
            }

            id = R.id.ivNotiRedDot;
            AppCompatImageView notiRedDot = ViewBindings.findChildViewById(rootView, id);
            if (notiRedDot == null) {
                break missingId;
            }

            id = R.id.row_about_layout;
            LinearLayout aboutRow = ViewBindings.findChildViewById(rootView, id);
            if (aboutRow == null) {
                break missingId;
            }

            id = R.id.row_add_widget;
            LinearLayout addWidgetRow = ViewBindings.findChildViewById(rootView, id);
            if (addWidgetRow == null) {
                break missingId;
            }

            id = R.id.row_dark_mode_layout;
            LinearLayout darkModeRow = ViewBindings.findChildViewById(rootView, id);
            if (darkModeRow == null) {
                break missingId;
            }

            id = R.id.row_feedback;
            LinearLayout feedbackRow = ViewBindings.findChildViewById(rootView, id);
            if (feedbackRow == null) {
                break missingId;
            }

            id = R.id.row_language_layout;
            LinearLayout languageRow = ViewBindings.findChildViewById(rootView, id);
            if (languageRow == null) {
                break missingId;
            }

            id = R.id.row_location_layout;
            LinearLayout locationRow = ViewBindings.findChildViewById(rootView, id);
            if (locationRow == null) {
                break missingId;
            }

            id = R.id.row_notification_setting_layout;
            LinearLayout notificationSettingRow = ViewBindings.findChildViewById(rootView, id);
            if (notificationSettingRow == null) {
                break missingId;
            }

            id = R.id.row_rate;
            LinearLayout rateRow = ViewBindings.findChildViewById(rootView, id);
            if (rateRow == null) {
                break missingId;
            }

            id = R.id.row_weather_unit_layout;
            LinearLayout weatherUnitRow = ViewBindings.findChildViewById(rootView, id);
            if (weatherUnitRow == null) {
                break missingId;
            }

            id = R.id.toolbar;
            FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewRateDivider;
            View viewRateDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewRateDivider == null) {
                break missingId;
            }

            // Casts the root to LinearLayout, so a tree with a different root class throws
            // ClassCastException even when every ID is found.
            return new FragmentMineBinding((LinearLayout) rootView, bottomBanner, notiRedDot,
                    aboutRow, addWidgetRow, darkModeRow, feedbackRow, languageRow, locationRow,
                    notificationSettingRow, rateRow, weatherUnitRow, toolbar, viewRateDivider);
        }
        // getResourceName turns the numeric ID into package:type/entry form, such as
        // com.weather.forecast.news:id/toolbar, so the message names the view instead of an
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException here signals that the layout lacks a required view, not that an
        // argument was null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the fragment_news_list layout, whose root is a LinearLayoutCompat, to typed fields for the
 * banner container, the location icon, row and text, a loading container, the swipe-refresh
 * wrapper, a RecyclerView and a Toolbar. inflate builds the tree and passes its root to bind. bind
 * looks up nine IDs in order and keeps eight as fields. It throws with the resource name of the
 * first ID that is missing.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weather.forecast.news.R;

/**
 * 新闻列表页面的布局绑定类
 * 通过ViewBinding机制实现对新闻列表页面布局控件的引用绑定
 */
public final class FragmentNewsListBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final FrameLayout bottomBanner;

    @NonNull
    public final AppCompatImageView locationIcon;

    /**
     * Resolved from R.id.ll_location, and it must be a LinearLayoutCompat or a subclass.
     */
    @NonNull
    public final LinearLayoutCompat locationLayout;

    @NonNull
    public final LinearLayout loadingContainer;

    /**
     * Resolved from news_list_refresh_layout; typed as SwipeRefreshLayout, so the view under that
     * ID must be that class or a subclass.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Resolved from news_list_rv, the RecyclerView that holds the list items.
     */
    @NonNull
    public final RecyclerView newsList;

    /**
     * The AppCompat Toolbar class, unlike the FrameLayout bound to the same ID in the mine layout.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Resolved from tv_location, the last ID bind checks.
     */
    @NonNull
    public final AppCompatTextView locationText;

    /**
     * Assigns the views without validation; bind is the path that guarantees each one came from
     * the layout.
     */
    public FragmentNewsListBinding(@NonNull LinearLayoutCompat rootView,
                                    @NonNull FrameLayout bottomBanner,
                                    @NonNull AppCompatImageView locationIcon,
                                    @NonNull LinearLayoutCompat locationLayout,
                                    @NonNull LinearLayout loadingContainer,
                                    @NonNull SwipeRefreshLayout refreshLayout,
                                    @NonNull RecyclerView newsList,
                                    @NonNull Toolbar toolbar,
                                    @NonNull AppCompatTextView locationText) {
        this.rootView = rootView;
        this.bottomBanner = bottomBanner;
        this.locationIcon = locationIcon;
        this.locationLayout = locationLayout;
        this.loadingContainer = loadingContainer;
        this.refreshLayout = refreshLayout;
        this.newsList = newsList;
        this.toolbar = toolbar;
        this.locationText = locationText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here; attachment happens below so bind receives
        // the inflated root rather than the parent.
        View view = inflater.inflate(R.layout.fragment_news_list, parent, false);
        // Requires a non-null parent when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentNewsListBinding bind(@NonNull View view) {

        // Holds the ID being looked up, so the error path after a break knows which one failed.
        int id;
        // Each break leaves this block for the exception below; the order of the lookups decides
        // which missing ID is reported first.
        missingId:
        {

            id = R.id.bottom_banner;
            FrameLayout bottomBanner = ViewBindings.findChildViewById(view, id);
            if (bottomBanner == null) {
                break missingId;
            }

            id = R.id.iv_location;
            // The icon comes from iv_location, while the row that holds it is ll_location further
            // down.
            AppCompatImageView locationIcon = ViewBindings.findChildViewById(view, id);
            if (locationIcon == null) {
                break missingId;
            }

            // iv_location_down is required here even though no field keeps it. Removing it from
            // fragment_news_list makes bind throw.
            id = R.id.iv_location_down;
            AppCompatImageView ivLocationDown = ViewBindings.findChildViewById(view, id);
            if (ivLocationDown == null) {
                break missingId;
            }

            id = R.id.ll_location;
            LinearLayoutCompat locationLayout = ViewBindings.findChildViewById(view, id);
            if (locationLayout == null) {
                break missingId;
            }

            id = R.id.loading_container;
            LinearLayout loadingContainer = ViewBindings.findChildViewById(view, id);
            if (loadingContainer == null) {
                break missingId;
            }

            id = R.id.news_list_refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.news_list_rv;
            RecyclerView newsList = ViewBindings.findChildViewById(view, id);
            if (newsList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_location;
            AppCompatTextView locationText = ViewBindings.findChildViewById(view, id);
            if (locationText == null) {
                break missingId;
            }

            // Casts the root to LinearLayoutCompat; a root of another class throws
            // ClassCastException after all lookups succeed.
            return new FragmentNewsListBinding((LinearLayoutCompat) view, bottomBanner, locationIcon,
                    locationLayout, loadingContainer, refreshLayout, newsList, toolbar, locationText);
        }
        // Converts the failed numeric ID to its resource name, for example
        // com.weather.forecast.news:id/tv_location.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

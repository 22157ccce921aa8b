/*
 * Renders Google Play Services native ads inside a MoPub layout. createAdView inflates the bound
 * layout and wraps it in a FrameLayout marked with id 1001. renderAdView builds a new
 * NativeAdView, and populateAdView registers the holder's title, body, call-to-action, media and
 * icon views with it. wrapAdView then moves the inflated layout out of the wrapper, or out of the
 * NativeAdView left by an earlier render, into the new ad view. The view passed to renderAdView
 * must be the wrapper from createAdView, because wrapAdView acts only on that marked view.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;

import java.util.WeakHashMap;

import adview.ViewHolder;
import adview.ViewBinder;
import adview.MediaViewHelper;

public class GooglePlayServicesAdRendererCompat implements MoPubAdRenderer<GooglePlayServicesNative.GooglePlayServicesNativeAd> {

    public static final String VIEW_BINDER_KEY_ADVERTISER = "key_advertiser";
    public static final String VIEW_BINDER_KEY_STORE = "key_store";
    public static final String VIEW_BINDER_KEY_PRICE = "key_price";
    public static final String VIEW_BINDER_KEY_STAR_RATING = "key_star_rating";
    public static final String VIEW_BINDER_KEY_AD_CHOICES_ICON_CONTAINER = "ad_choices_container";

    public final ViewBinder viewBinder;
    /**
     * Weak keys let a discarded ad view drop its cached holder without any explicit cleanup.
     */
    public final WeakHashMap<View, ViewHolder> viewHolders;

    public GooglePlayServicesAdRendererCompat(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
        this.viewHolders = new WeakHashMap<View, ViewHolder>();
    }

    @NonNull
    public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
        Preconditions.checkNotNull(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(viewBinder.layoutId, parent, false);

        // Embed the ad view inside a FrameLayout (id 1001).  It will be replaced later.
        FrameLayout wrapperView = new FrameLayout(context);
        // wrapAdView recognises the wrapper only by this id, so the two values must stay in step.
        wrapperView.setId(1001);
        wrapperView.addView(view);

        MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM, "GooglePlayServicesAdRendererCompat", "Ad view created.");
        return wrapperView;
    }

    public boolean supports(@NonNull BaseNativeAd nativeAd) {
        Preconditions.checkNotNull(nativeAd);
        return nativeAd instanceof GooglePlayServicesNative.GooglePlayServicesNativeAd;
    }

    @Override
    public void renderAdView(@NonNull View view, @NonNull final GooglePlayServicesNative.GooglePlayServicesNativeAd nativeAd) {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(nativeAd);

        // The holder is built once per view and reused on later renders of the same view.
        ViewHolder viewHolder = viewHolders.get(view);
        if (viewHolder == null) {
            viewHolder = ViewHolder.fromView(view, viewBinder);
            viewHolders.put(view, viewHolder);
        }

        // Every render creates a new NativeAdView; wrapAdView destroys the one left by the
        // previous render.
        NativeAdView nativeAdView = new NativeAdView(view.getContext());
        populateAdView(nativeAd, viewHolder, nativeAdView);
        wrapAdView(nativeAdView, view, nativeAd.shouldSwapMargins());
    }

    /**
     * Each text asset is written into its holder view, and that same view is registered with the
     * NativeAdView as the matching asset.
     */
    public final void populateAdView(GooglePlayServicesNative.GooglePlayServicesNativeAd nativeAd, ViewHolder viewHolder, NativeAdView nativeAdView) {
        NativeRendererHelper.addTextView(viewHolder.titleView, nativeAd.getTitle());
        nativeAdView.setHeadlineView(viewHolder.titleView);

        NativeRendererHelper.addTextView(viewHolder.textView, nativeAd.getText());
        nativeAdView.setBodyView(viewHolder.textView);

        NativeRendererHelper.addTextView(viewHolder.callToActionView, nativeAd.getCallToAction());
        nativeAdView.setCallToActionView(viewHolder.callToActionView);


        // The holder's media view is a placeholder. A new MediaView is bound to it through
        // MediaViewHelper, and the holder is repointed to the MediaView.
        if (viewHolder.mediaView != null) {
            MediaView mediaView = new MediaView(nativeAdView.getContext());
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            MediaViewHelper.bind(viewHolder.mediaView, mediaView);
            viewHolder.mediaView = mediaView;
            ViewTreeObserver observer = mediaView.getViewTreeObserver();
            // Once the MediaView is laid out, its height is set from its width to keep a 1.91:1
            // frame.
            observer.addOnGlobalLayoutListener(new AspectRatioLayoutListener(mediaView));
            nativeAdView.setMediaView(mediaView);
        }

        // The icon is loaded and registered only when the holder's icon view is an ImageView; a
        // null icon view or any other type leaves the icon out.
        if (viewHolder.iconView instanceof ImageView) {
            NativeImageHelper.loadImageView(nativeAd.getIconImageUrl(), (ImageView) viewHolder.iconView);
            nativeAdView.setIconView(viewHolder.iconView);
        }

        // This is called after all asset views are registered, which binds the Google ad to them.
        nativeAdView.setNativeAd(nativeAd.getNativeAd());
    }

    public static void wrapAdView(
            NativeAdView nativeAdView,
            View view,
            boolean swapMargins) {
        MoPubLog.log(MoPubLog.AdapterLogEvent.SHOW_ATTEMPTED, "GooglePlayServicesAdRendererCompat");
        View parent = view;
        // Any view other than the id-1001 wrapper goes to the log branch, for example one not made
        // by createAdView, and nothing is wrapped.
        if (parent instanceof FrameLayout && parent.getId() == 1001) {
            // Id 1002 marks the NativeAdView placed inside the wrapper.
            nativeAdView.setId(1002);
            FrameLayout frameLayout = (FrameLayout) parent;
            // The wrapper holds one child: the inflated layout on the first render, or the
            // NativeAdView added by a previous render.
            View wrappedView = frameLayout.getChildAt(0);
            // A view rendered before still holds the previous NativeAdView; take the layout back
            // out of it and release that ad view.
            if (wrappedView instanceof NativeAdView) {
                NativeAdView oldAdView = (NativeAdView) wrappedView;
                wrappedView = oldAdView.getChildAt(0);
                // With swapMargins, the margins that the old ad view took from the layout are
                // copied back onto the layout first. The layout's own margins were zeroed, so
                // without this the swap below would have none to move.
                if (swapMargins && oldAdView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams oldParams = (ViewGroup.MarginLayoutParams) oldAdView.getLayoutParams();
                    ((ViewGroup.MarginLayoutParams) wrappedView.getLayoutParams()).setMargins(oldParams.leftMargin, oldParams.topMargin, oldParams.rightMargin, oldParams.bottomMargin);
                }
                // The layout is detached before destroy so it can be re-parented, because a view
                // that still has a parent cannot be added to another.
                oldAdView.removeView(wrappedView);
                frameLayout.removeView(oldAdView);
                oldAdView.destroy();
            }
            // This moves the layout's margins onto the NativeAdView and zeros them on the layout.
            // Example: a left margin of 16 on the layout becomes a left margin of 16 on the ad
            // view, and the layout's margin drops to 0.
            if (swapMargins) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                FrameLayout.LayoutParams childParams = (FrameLayout.LayoutParams) wrappedView.getLayoutParams();
                params.setMargins(childParams.leftMargin, childParams.topMargin, childParams.rightMargin, childParams.bottomMargin);
                nativeAdView.setLayoutParams(params);
                childParams.setMargins(0, 0, 0, 0);
            } else {
                nativeAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // If the layout came out of an old ad view, it is no longer a child of frameLayout and
            // this removal does nothing. Either way, the layout must have no parent before it is
            // added to the new ad view.
            frameLayout.removeView(wrappedView);
            nativeAdView.addView(wrappedView);
            frameLayout.addView(nativeAdView);

        } else {
            MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM,
                    "GooglePlayServicesAdRendererCompat",
                    "Couldn't add Google native ad view. Wrapping view not found.");
        }
    }
}

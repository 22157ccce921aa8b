/*
 * Renders Facebook native ads for the MoPub pipeline. createAdView inflates the bound layout into
 * a new NativeAdLayout, and renderAdView reuses a cached ViewHolder per view and fills only the
 * extras described by the ViewBinder. The holder cache and the most recently created layout are
 * kept as fields that both calls share.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.ads.NativeAdLayout;
import com.mopub.common.Preconditions;

import java.util.WeakHashMap;

import adview.ViewHolder;
import adview.ViewBinder;

public class FacebookAdRendererCompat implements MoPubAdRenderer<FacebookNative.a_2> {

    /**
     * Weak keys let a discarded ad view drop its cached holder without any explicit cleanup.
     */
    @NonNull
    public final WeakHashMap<View, ViewHolder> viewHolders;
    public final ViewBinder viewBinder;
    @NonNull
    public NativeAdLayout adLayout;

    public FacebookAdRendererCompat(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
        this.viewHolders = new WeakHashMap<>();
    }

    @Override
    public View createAdView(@NonNull Context context, ViewGroup parent) {
        Preconditions.checkNotNull(context);

        // This field is overwritten on every call, so it always refers to the most recently
        // created ad view.
        adLayout = new NativeAdLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing parent with attachToRoot false gives the layout params that suit parent but
        // leaves the attaching to adLayout.
        View view = inflater.inflate(this.viewBinder.layoutId, parent, false);

        adLayout.addView(view);

        return adLayout;
    }

    public boolean supports(@NonNull BaseNativeAd nativeAd) {
        Preconditions.checkNotNull(nativeAd);
        return nativeAd instanceof FacebookNative.a_2;
    }

    @Override
    public void renderAdView(@NonNull View view, @NonNull FacebookNative.a_2 nativeAd) {
        Preconditions.checkNotNull(nativeAd);
        Preconditions.checkNotNull(view);

        // The holder is built once per view and reused when the same view is rendered again.
        ViewHolder viewHolder = this.viewHolders.get(view);
        if (viewHolder == null) {
            viewHolder = ViewHolder.fromView(view, this.viewBinder);
            this.viewHolders.put(view, viewHolder);
        }
        // Only extras are bound here; this renderer does not touch the title, text or other
        // assets.
        NativeRendererHelper.updateExtras(viewHolder.mainView, this.viewBinder.extras, nativeAd.getExtras());
    }
}

// Stand-in for AppLovin MAX's MaxAdView (com.applovin:applovin-sdk): a banner whose load answers on
// the main thread with a solid block marked "Ad", or "no fill" while AppLovinSdk.stubNoFill is set.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (AppLovinSdk.stubNoFill) {
                listener.onAdLoadFailed(adUnitId, PlaceholderAd.NO_FILL);
                return;
            }
            removeAllViews();
            addView(PlaceholderAd.block(getContext()));
            listener.onAdLoaded(new PlaceholderAd(adUnitId));
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}

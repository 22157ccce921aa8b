// Stand-in for AppLovin MAX's MaxNativeAdLoader (com.applovin:applovin-sdk): a load answers on the
// main thread with a native view holding a solid block marked "Ad", or "no fill" while
// AppLovinSdk.stubNoFill is set.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.ads.PlaceholderAd;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (AppLovinSdk.stubNoFill) {
                listener.onNativeAdLoadFailed(adUnitId, PlaceholderAd.NO_FILL);
                return;
            }
            MaxNativeAdView view = new MaxNativeAdView(context);
            view.addView(PlaceholderAd.block(context));
            listener.onNativeAdLoaded(view, new PlaceholderAd(adUnitId));
        });
    }

    public void destroy() {
        listener = null;
    }
}

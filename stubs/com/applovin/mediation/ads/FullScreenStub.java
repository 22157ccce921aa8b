// Part of the AppLovin MAX stand-in (com.applovin:applovin-sdk): what MaxInterstitialAd,
// MaxAppOpenAd and MaxRewardedAd share. A load answers on the main thread: a placeholder ad, or
// "no fill" (204) while AppLovinSdk.stubNoFill is set. Showing covers the activity with a solid
// block marked "Ad" and a "Close" button (PlaceholderAd.cover); tapping the block is a click,
// Close hides the ad.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

abstract class FullScreenStub {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd ad;

    FullScreenStub(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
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
            ad = new PlaceholderAd(adUnitId);
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    void showIn(Activity activity) {
        final MaxAd shown = ad;
        ad = null;
        PlaceholderAd.cover(activity, () -> listener.onAdClicked(shown), () -> {
            onClosed(shown);
            listener.onAdHidden(shown);
        });
        listener.onAdDisplayed(shown);
    }

    /** What happens when the shown ad is closed, before its listener hears it. */
    void onClosed(MaxAd shown) {
    }

    public void destroy() {
        ad = null;
        listener = null;
    }
}

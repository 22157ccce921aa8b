// Stand-in for the AppLovin SDK's AppLovinInterstitialAd (com.applovin:applovin-sdk): its dialog
// shows a loaded ad over the activity in front (PlaceholderAd.front) as a solid block marked "Ad"
// with a "Close" button; tapping the block is a click, Close hides the ad.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.PlaceholderAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        PlaceholderAd.trackFront(context);
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener displayListener;
            private AppLovinAdClickListener clickListener;

            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
                displayListener = listener;
            }

            public void setAdClickListener(AppLovinAdClickListener listener) {
                clickListener = listener;
            }

            public void showAndRender(AppLovinAd ad) {
                Activity activity = context instanceof Activity ? (Activity) context : PlaceholderAd.front();
                if (ad == null || activity == null) {
                    return;
                }
                PlaceholderAd.cover(activity, () -> {
                    if (clickListener != null) clickListener.adClicked(ad);
                }, () -> {
                    if (displayListener != null) displayListener.adHidden(ad);
                });
                if (displayListener != null) {
                    displayListener.adDisplayed(ad);
                }
            }
        };
    }
}

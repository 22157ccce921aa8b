// Stand-in for the AppLovin SDK's AppLovinIncentivizedInterstitial (com.applovin:applovin-sdk): a
// rewarded ad of the plain SDK. Its preload answers on the main thread with a placeholder ad, or
// error 204 (no fill) while AppLovinSdk.stubNoFill is set; showing covers the activity with a solid
// block marked "Ad" and a "Close" button, and closing it verifies the reward (one "coin") before
// the ad is reported hidden.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.PlaceholderAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class AppLovinIncentivizedInterstitial {
    private final AppLovinSdk sdk;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(sdk);
    }

    public void preload(AppLovinAdLoadListener listener) {
        sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            public void adReceived(AppLovinAd received) {
                ad = received;
                listener.adReceived(received);
            }

            public void failedToReceiveAd(int errorCode) {
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener,
            AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener,
            AppLovinAdClickListener clickListener) {
        final AppLovinAd shown = ad;
        ad = null;
        if (shown == null) {
            return;
        }
        PlaceholderAd.cover((Activity) context, () -> {
            if (clickListener != null) clickListener.adClicked(shown);
        }, () -> {
            Map<String, String> response = new HashMap<>();
            response.put("currency", "coin");
            response.put("amount", "1");
            if (rewardListener != null) rewardListener.userRewardVerified(shown, response);
            if (displayListener != null) displayListener.adHidden(shown);
        });
        if (displayListener != null) {
            displayListener.adDisplayed(shown);
        }
    }
}

// Stand-in for AppLovin MAX's MaxRewardedAd (com.applovin:applovin-sdk): one per ad unit; loads a
// placeholder (or "no fill" while AppLovinSdk.stubNoFill is set), see FullScreenStub. Closing the
// shown ad grants its reward (one "coin") before the ad is reported hidden.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullScreenStub {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
        super.setListener(listener);
    }

    public void showAd(Activity activity) {
        showIn(activity);
    }

    @Override
    void onClosed(MaxAd shown) {
        listener.onUserRewarded(shown, new MaxReward() {
            public String getLabel() {
                return "coin";
            }

            public int getAmount() {
                return 1;
            }
        });
    }
}

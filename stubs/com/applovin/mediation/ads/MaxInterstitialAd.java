// Stand-in for AppLovin MAX's MaxInterstitialAd (com.applovin:applovin-sdk): loads a placeholder
// (or "no fill" while AppLovinSdk.stubNoFill is set), see FullScreenStub.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

public class MaxInterstitialAd extends FullScreenStub {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId);
    }

    public void showAd(Activity activity) {
        showIn(activity);
    }
}

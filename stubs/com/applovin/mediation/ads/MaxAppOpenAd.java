// Stand-in for AppLovin MAX's MaxAppOpenAd (com.applovin:applovin-sdk): loads a placeholder (or
// "no fill" while AppLovinSdk.stubNoFill is set), see FullScreenStub. Like the SDK it shows over
// the activity in front (PlaceholderAd.front).
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxAppOpenAd extends FullScreenStub {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId);
        PlaceholderAd.trackFront(context);
    }

    public void showAd(String placement) {
        if (PlaceholderAd.front() != null) {
            showIn(PlaceholderAd.front());
        }
    }
}

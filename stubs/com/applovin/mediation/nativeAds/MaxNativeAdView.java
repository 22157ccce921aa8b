// Stand-in for AppLovin MAX's MaxNativeAdView (com.applovin:applovin-sdk): holds the native ad's views.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
    }
}

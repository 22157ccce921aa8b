// Stand-in for the AppLovin SDK's AppLovinAdView (com.applovin:applovin-sdk): a banner of the plain
// SDK whose load answers on the main thread with a solid block marked "Ad" (tapping it is a click),
// or error 204 (no fill) while AppLovinSdk.stubNoFill is set.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.PlaceholderAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdClickListener clickListener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadListener == null) {
                return;
            }
            if (AppLovinSdk.stubNoFill) {
                loadListener.failedToReceiveAd(204);
                return;
            }
            AppLovinAd ad = new AppLovinAd() {};
            removeAllViews();
            View block = PlaceholderAd.block(getContext());
            block.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.adClicked(ad);
                }
            });
            addView(block);
            loadListener.adReceived(ad);
        });
    }

    public void destroy() {
        loadListener = null;
        clickListener = null;
        removeAllViews();
    }
}

// Stand-in for the AppLovin SDK's AppLovinAdService (com.applovin:applovin-sdk): answers on the
// main thread. A load gives a placeholder ad, or error 204 (no fill) while AppLovinSdk.stubNoFill
// is set; a bid token is made on the device, anew for each request.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class AppLovinAdService {
    private static final int NO_FILL = 204;

    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AppLovinSdk.stubNoFill) {
                listener.failedToReceiveAd(NO_FILL);
            } else {
                listener.adReceived(new AppLovinAd() {});
            }
        });
    }

    public void collectBidToken(AppLovinBidTokenCollectionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onBidTokenCollected(UUID.randomUUID().toString()));
    }
}

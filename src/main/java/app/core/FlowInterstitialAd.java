/*
 * Interstitial controller that checks for a placement id, flow ad data and network access before
 * loading; the first failed check logs an error, reports onLoadFailed with the same message and
 * stops.
 */
package app.core;

import android.text.TextUtils;

import com.lanbelor.ads.data.FlowAdData;

public final class FlowInterstitialAd extends AdController4 {
    public FlowAdData flowAdData;

    public FlowInterstitialAd(AdManager2 adManager2, AdConfig adConfig) {
        super(adManager2, adConfig);
    }

    @Override
    public final void loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            Logger3.error("flow interstitial placementId is null");
            loadListener.onLoadFailed(this, AdErrorResult.create(this, "placementId is null"));
        } else if (flowAdData == null) {
            Logger3.error("FlowAdData is null");
            loadListener.onLoadFailed(this, AdErrorResult.create(this, "FlowAdData is null"));
        } else if (!FlowAdUtils.isNetworkAvailable(adManager.getContext())) {
            Logger3.error("the network is unavailable");
            loadListener.onLoadFailed(this, AdErrorResult.create(this, "the network is unavailable"));
        } else {
            // Both requests share one loader built from this ad and its data, issued in the order
            // 2 then 3.
            FlowAdLoader loader = new FlowAdLoader(this, flowAdData);
            loader.request(2);
            loader.request(3);
        }
    }
}

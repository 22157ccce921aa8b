/*
 * Passes com.facebook.ads rewarded-video callbacks to the listeners of the RewardedAdData owner.
 * Load success and load error share the loadReported flag, so only the first of them reaches
 * loadListener. Impressions go to the interaction listener, the stats listener and three reporting
 * sinks, while close and completion go only to the interaction listener.
 */
package app.core

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAdListener

class RewardedVideoAdapter(val owner: RewardedAdData) : RewardedVideoAdListener {
    override fun onAdClicked(ad: Ad) {
        owner.interactionListener.onAdClicked(owner)
        owner.statsListener.onClick(owner)
    }

    override fun onAdLoaded(ad: Ad) {
        // This blocks a second load report, for example an onAdLoaded that arrives after onError.
        if (!owner.loadReported) {
            owner.loadReported = true
            owner.loadListener.onAdLoaded(owner)
            owner.statsListener.onLoaded(owner)
        }
    }

    override fun onError(ad: Ad, adError: AdError) {
        if (!owner.loadReported) {
            val instance = owner
            instance.loadReported = true
            val loadCallback: AdLoadCallback = instance.loadListener
            // The SDK's error code and message are copied into AdErrorResult; unlike success, a
            // failure is not passed to statsListener.
            loadCallback.onAdLoadFailed(instance, AdErrorResult(instance, adError.errorCode, adError.errorMessage))
        }
    }

    override fun onLoggingImpression(ad: Ad) {
        owner.interactionListener.onAdShown(owner)
        owner.statsListener.onImpression(owner)
        AdAnalytics2.shared.logImpression(owner)
        NewsApp.recordImpression(owner)
        Reporter.reportImpression(owner)
    }

    override fun onRewardedVideoClosed() {
        owner.interactionListener.onAdClosed(owner)
    }

    override fun onRewardedVideoCompleted() {
        owner.interactionListener.onRewarded(owner)
    }
}

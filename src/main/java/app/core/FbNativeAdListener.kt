/*
 * Relays NativeAdListener callbacks to the owning FacebookNativeAd. Clicks go to its click
 * listener and tracker, and load success or failure goes to its load listener. Impressions go to
 * the tracker and to the shared analytics, impression and lifecycle recorders.
 */
package app.core

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener

class FbNativeAdListener(val owner: FacebookNativeAd) : NativeAdListener {
    override fun onAdClicked(ad: Ad) {
        owner.let { it.clickListener.onClicked(it); it.tracker.trackClick(it) }
    }

    override fun onAdLoaded(ad: Ad) {
        // loadFinished makes loading one-shot, so whichever of onAdLoaded or onError arrives first
        // reports and later calls are dropped; failures are never sent to the tracker.
        if (!owner.loadFinished) {
            owner.loadFinished = true
            owner.let { it.loadListener.onLoaded(it); it.tracker.trackLoad(it) }
        }
    }

    override fun onMediaDownloaded(ad: Ad) {
    }

    override fun onError(ad: Ad, adError: AdError) {
        if (!owner.loadFinished) {
            owner.loadFinished = true

            owner.let {
                it.loadListener.onFailed(
                    it,
                    AdError2(
                        it,
                        adError.errorCode,
                        adError.errorMessage
                    )
                )
            }
        }
    }

    override fun onLoggingImpression(ad: Ad) {
        owner.let {
            it.tracker.trackImpression(it)
            AdAnalytics.shared.logImpression(it)
            Impression.record(it)
            AdLifecycle.notifyImpression(it)
        }
    }
}

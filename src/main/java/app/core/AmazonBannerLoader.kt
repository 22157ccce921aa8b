/*
 * Requests an Amazon banner bid for one ad configuration. loadAd stops with a failure sent through
 * AdEventDispatcher when no activity is tracked or the config's ad type is not 2. Otherwise it
 * sets one slot size on the loader's DTBAdRequest and starts the load with a BidCallback that
 * wraps this loader. Listeners passed to addCallback are appended to a list the loader keeps.
 */
package app.core

import android.app.Activity
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize

class AmazonBannerLoader(adManager: AdManager2, adConfig: AdConfig) : AdChainItem(adManager, adConfig), AdListener5 {

    /**
     * One request object is created per loader and reused by every loadAd call, and setSizes runs
     * on it again before each load.
     */
    private val amazonRequest: DTBAdRequest = DTBAdRequest()
    private val callbacks = ArrayList<BiddingManager>()

    override fun addCallback(listener: BiddingManager) {
        callbacks.add(listener)
    }

    override fun loadAd() {
        // A null activity ends the load at once with a failure whose message starts with the
        // LOG_TAG platform.
        val currentActivity: Activity? = ActivityTracker.currentActivity()
        val platform = LOG_TAG

        if (currentActivity == null) {
            AdEventDispatcher.onAdLoadFailure(this, AdError2.create(this, "$platform activity is null"))
            return
        }

        val adConfig = config
        val adTypeId = adConfig.adTypeId
        // Only banner ads (type 2) are supported here
        if (!listOf(2).contains(adTypeId)) {
            val error = "Don't support AdTypeId:${adTypeId}."
            Logger3.error("$platform don't support AdTypeId: $adTypeId", null)
            AdEventDispatcher.onAdLoadFailure(this, AdError2.create(this, error))
            return
        }

        amazonRequest.apply {
            if (adTypeId == 2) {
                // The adTypeId check above lets only type 2 reach this point, but a type 2 config
                // that is not a BannerAd would throw ClassCastException here.
                val bannerConfig = adConfig as BannerAd
                // Size type 1003 requests a 300x250 slot, anything else a 320x50 one
                setSizes(
                        if (bannerConfig.sizeType == 1003)
                            DTBAdSize(300, 250, slotUuid)
                        else
                            DTBAdSize(320, 50, slotUuid))
            }
            // The explicit label is needed because inside apply, this refers to the DTBAdRequest.
            loadAd(BidCallback(this@AmazonBannerLoader))
        }
    }

    override fun onBidReceived(label: String?, amount: Double, otherLabel: String?, otherAmount: Double) {

    }

    override fun notifyWin() {

    }

    override fun notifyLoss() {

    }
}

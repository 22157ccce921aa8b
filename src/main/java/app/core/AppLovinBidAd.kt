/*
 * Loads an ad through an AppLovin bidding flow and reports a win back to the bidder. loadAd
 * reports failure to loadListener when the placement id is empty, there is no activity, or the ad
 * type id is not 3. Otherwise it queues a BidCallback2 on the provider registered under 50027.
 * notifyWin reads bid, bidder and payload, so these must be set before it is called.
 */
package app.core

import android.text.TextUtils
import com.applovin.biddingkit.applovin.AppLovinBidder
import com.applovin.biddingkit.gen.Bid
import com.lanbelor.ads.AmberAdSdk

class AppLovinBidAd(
    adManager: AdManager,
    adConfig: AdConfig,
) : AdInstance(adManager, adConfig), AdListener5 {

    var bidder: AppLovinBidder? = null
    var bid: Bid? = null
    var payload: String? = null
    var notified = false
    /**
     * Must be assigned before addListener is called. Otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listeners: ArrayList<BiddingManager>

    override fun loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            Logger3.e("${AdStyleMapper.getAdTypeName(adStyle)} ${AppUtils3.getAdPlatformName(platformId)} placementId is null.")
            loadListener.onLoadFailed(this, AdErrorResult.create(this, "placementId is null"))
            return
        }

        if (activityHolder.getActivity() == null) {
            loadListener.onLoadFailed(this, AdErrorResult.create(this, "activity is null"))
            return
        }

        // Only ad type id 3 is accepted. Any other id fails with a message that names the id.
        if (!CollectionBuilderKt.of(3).contains(adRequest.adTypeId)) {
            loadListener.onLoadFailed(this, AdErrorResult.create(this, "Don't support AdTypeId:${adRequest.adTypeId}."))
            return
        }

        val eventAdapter = MultiEventAdapter(this, 7)

        AppLovinAdProvider.logger
        val adProvider = AmberAdSdk.getInstance()
            .getAdPlatformCreators()[50027] as AppLovinAdProvider
        val bidCallback = BidCallback2(eventAdapter, this, 0)
        // The callback is enqueued while holding the provider's lock.
        synchronized(adProvider) {
            AppLovinAdProvider.logger.enqueue(bidCallback)
        }
    }

    /**
     * Left empty. The bid result does not change the state of this ad.
     */
    override fun onBidResult(s: String, cpm: Double, currency: String, ttl: Double) {
    }

    override fun notifyLoss() {

    }

    override fun notifyWin() {
        // The flag makes the winner notice go out at most once, even if this is called again. It
        // is set before the null checks, so a call made before bid, bidder or payload are set uses
        // up that one chance.
        if (notified) return

        notified = true

        val bid = bid
        val bidder = bidder
        val key = payload

        if (bid != null && bidder != null && key != null) {
            val cpm = bid.price
            val adm = bid.bidderName
            val displayableAd = WinningEntry()
            displayableAd.bid = bid
            displayableAd.cpm = cpm
            displayableAd.bidderName = adm
            bidder.notifyDisplayWinner(null, displayableAd, key)
        }
    }

    override fun addListener(listener: BiddingManager) {
        listeners.add(listener)
    }

}

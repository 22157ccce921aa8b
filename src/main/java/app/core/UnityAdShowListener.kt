/*
 * Passes Unity Ads show callbacks on to the ad's listeners. When a show starts, it sends the
 * auction win notice once, clears the pending fetch state under both creator locks, and records
 * the impression and show history.
 */
package app.core

import android.text.TextUtils
import com.lanbelor.ads.AmberAdSdk
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

class UnityAdShowListener(
    val ad: AdController
) : IUnityAdsShowListener {

    override fun onUnityAdsShowClick(showId: String?) {
        ad.adListener.onAdClicked(ad)
        ad.interactionListener.onClick(ad)
    }

    override fun onUnityAdsShowComplete(
        showId: String?,
        state: UnityAds.UnityAdsShowCompletionState?
    ) {
        ad.adListener.onAdCompleted(ad)
    }

    override fun onUnityAdsShowFailure(
        showId: String?,
        err: UnityAds.UnityAdsShowError?,
        errMsg: String?
    ) {
        // The failure message joins showId and errMsg with a space. Either value may print as
        // null.
        ad.adListener.onAdShowFailed(ad, AdError2.create(ad, "$showId $errMsg"))
    }

    override fun onUnityAdsShowStart(showId: String?) {
        ad.adListener.onAdShown(ad)
        val state = ad.adState as AdAuctionState
        val placementId = state.placementId
        if (placementId != null) {
            val winningBid = state.winningBid
            if (winningBid != null && !state.winNotified) {
                // The flag is set before the URL is built, so each auction state sends its win
                // notice at most once.
                state.winNotified = true
                val bidData = state.bidData
                if (bidData != null) {
                    val price = winningBid.price
                    // The bid entry is looked up by the placement id of the shown ad.
                    val entry = (bidData.bidsByPlacement as Map<*, *>)[placementId] as BidEntry?
                    if (entry != null) {
                        val bid = entry.bid
                        val winUrl = bid?.winUrl
                        // Fill the auction placeholders of the win notice URL
                        val url = if (bid != null && winUrl != null) {
                            // The price is divided by 100.0 before it goes into the URL. For
                            // example, 250 becomes "2.5".
                            winUrl.replace("\${AUCTION_ID}", bid.auctionId)
                                .replace("\${AUCTION_PRICE}", (price / 100.0).toString())
                        } else {
                            ""
                        }
                        // An empty URL, when the bid or its winUrl is missing, sends no notice.
                        if (!TextUtils.isEmpty(url)) {
                            // The notice request runs on the IO executor, off the callback thread.
                            ExecutorHub.io.execute(NotifyWinTask(entry, url, 1))
                        }
                    } else {
                        Throwable()
                        DebugFlags.enabled
                    }
                }
            }
        }
        ad.interactionListener.onShow(ad)
        val creator = AmberAdSdk.getInstance().adPlatformCreators[50033] as UnityAdPlatformCreator
        // The creator is locked before fetcherLock. Any other code that takes both locks must use
        // the same order.
        synchronized(creator) {
            val fetcherLock = UnityAdPlatformCreator.fetcherLock
            synchronized(fetcherLock) {
                fetcherLock.pending = null
                fetcherLock.update(null)
            }
        }
        // The impression and history are recorded after the show listener has been notified.
        AdImpressionTracker.instance.onImpression(ad)
        AdShowHistory.record(ad)
    }
}

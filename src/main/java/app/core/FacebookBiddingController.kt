/*
 * Runs one Facebook bidding load: loadAd checks the app id, placement and ad type, then queues a
 * bid token request with the creator registered for platform 50001. Prices and payloads from
 * setBidPrices feed getVirtualPrice, and configureAd copies them into the ad that loadBidAd
 * creates for the winning bid. failBidding releases each active collector's pending slot before
 * reporting the load failure, and notifyWin or notifyLoss send at most one result notification.
 */
package app.core

import android.text.TextUtils
import com.lanbelor.ads.AmberAdSdk

class FacebookBiddingController(
    val adManager: AdManager, adConfig: AdConfig
) : AdInstance(adManager, adConfig), BiddingController {

    val bidding = ArrayList<BiddingManager>()

    var winningBid: BidResponse? = null
    /**
     * -1.0 means no price was set; getVirtualPrice treats only values above zero as real prices.
     */
    var winPrice: Double = -1.0
    var lossPrice: Double = -1.0
    var pendingBid: BidResponse? = null
    var winPayload: String? = null
    var lossPayload: String? = null
    /**
     * Set by whichever of notifyWin or notifyLoss runs first; later calls to either are ignored.
     */
    @Volatile var biddingNotified: Boolean = false
    var virtualBidFlag: Boolean = false

    override fun addListener(db: BiddingManager) {
        bidding.add(db)
    }

    override fun loadAd() {
        when {
            TextUtils.isEmpty(appId) -> {
                loge(getLoadModeName(loadMode) + " ${getAdPlatformName(adPlatformId)} appId is null.")
                failBidding("AppId is null")
                return
            }
            TextUtils.isEmpty(sdkPlacement) -> {
                loge(getLoadModeName(loadMode) + " ${getAdPlatformName(adPlatformId)} sdkPlacement is null.")
                failBidding("placementId is null")
                return
            }
        }
        run {
            val ad = adConfig
            // Banners are supported only with bannerType 1001; other ad types are checked later in
            // loadBidAd.
            if (ad is BannerAdConfig && ad.bannerType != 1001) {
                failBidding("Don't support AdTypeId:${adConfig.adTypeId}.")
                return
            }
        }
        val request = BidTokenCallback(this, 3)
        val creator = AmberAdSdk.getInstance().adPlatformCreators[50001] as FacebookAdPlatformCreator
        val tokenRequest = BidTokenRequest(request, this)
        // Locks on the creator instance while adding to its shared initQueue. The token result
        // arrives later through BidTokenCallback with code 3.
        synchronized(creator) { FacebookAdPlatformCreator.initQueue.enqueue(tokenRequest) }
    }

    override fun setBidPrices(
        pWinPayload: String?,
        pWinPrice: Double,
        pLossPayload: String?,
        pLossPrice: Double
    ) {
        winPayload = pWinPayload
        winPrice = pWinPrice
        lossPayload = pLossPayload
        lossPrice = pLossPrice
    }

    override fun notifyWin() {
        if (!biddingNotified) {
            biddingNotified = true
            logd("FBBidding notifyWin")
            // BidResultNotifier receives 0 for a win and 1 for a loss, and runs on the shared
            // executor rather than on the caller's thread.
            ThreadPools.executor.execute(BidResultNotifier(this, 0))
        }
    }

    override fun notifyLoss() {
        if (!biddingNotified) {
            biddingNotified = true
            logd("FBBidding notifyLoss")
            ThreadPools.executor.execute(BidResultNotifier(this, 1))
        }
    }

    /**
     * @return virtual price
     */
    fun getVirtualPrice(): Double {
        val mWinPrice = winPrice
        val mLossPrice = lossPrice
        // Examples: win 2.0 and loss 1.0 give (2 + 0.75) / 2 = 1.375; win 2.0 alone gives 1.0;
        // loss 1.0 alone gives 2.125. A zero price or two negative prices give -1.0.
        return when {
            mWinPrice > 0 && mLossPrice > 0 -> (mWinPrice + mLossPrice * 0.75) / 2
            mWinPrice > 0 && mLossPrice < 0 -> mWinPrice * 0.5
            mWinPrice < 0 && mLossPrice > 0 -> mLossPrice * 2.125
            else -> -1.0
        }.also {
            logd("TaiChi_Biding=>mWinPrice:$mWinPrice,mLossPrice:$mLossPrice,virtualPrice:$it")
        }
    }

    fun isVirtualBiddingEligible(): Boolean {
        // Only load mode 3, experiment "9" or "11", and group 7 or 8 qualify.
        if (loadMode == 3) {
            return listOf("9", "11").contains(adConfig.experimentId)
                    && listOf(7, 8).contains(adConfig.experimentGroup)
        }
        return false
    }

    fun failBidding(reason: String) {
        // Skips listeners whose session is inactive. For the rest, lowers the collector's pending
        // count and lets it check completion, so the auction does not wait on this bidder. The
        // load listener is told of the failure even when no listener was touched.
        for (db in bidding) {
            val rc = db.host.session as BiddingSession
            if (!rc.isActive) continue
            if (BiddingHelper.isBiddingController(this)) {
                (rc.collector as BiddingCollector?)?.also {
                    BiddingHelper.log("notifyBiddingFailure ${getLogTag()},$sdkPlacement,$reason")
                    it.pendingCount = it.pendingCount - 1
                    it.checkCompleted()
                }
            }
        }
        loadListener.onAdLoadFailure(this, LoadErrors.create(this, reason))
    }

    fun loadBidAd(bid: BidResponse) {
        // Types 1 to 4 map to banner, native, interstitial and rewarded. The banner uses
        // loadBannerWithBid and the others use loadAdWithBid, each with the bid's own placement
        // id.
        when (adConfig.adTypeId) {
            1 -> FacebookBannerBidAd(this, bid.placementId).also {
                it.loadConfig = getLoadConfig()
                configureAd(it)
                it.loadBannerWithBid(bid.payload)
            }
            2 -> FacebookNativeBidAd(this, bid.placementId).also {
                it.loadConfig = getLoadConfig()
                configureAd(it)
                it.loadAdWithBid(bid.payload)
            }
            3 -> FacebookInterstitialBidAd(this, bid.placementId).also {
                it.loadConfig = getLoadConfig()
                configureAd(it)
                it.loadAdWithBid(bid.payload)
            }
            4 -> FacebookRewardedBidAd(this, bid.placementId).also {
                it.loadConfig = getLoadConfig()
                configureAd(it)
                it.loadAdWithBid(bid.payload)
            }
            else -> failBidding("Don't support AdTypeId:${adConfig.adTypeId}.")
        }
    }

    fun configureAd(ad: BaseAd) {
        val trackInfo = ad.getTrackInfo()
        val configUnitId = adConfig.unitId
        if (trackInfo != null) {
            trackInfo.isBidding = true
            trackInfo.unitId = configUnitId
            trackInfo.winPayload = winPayload
            trackInfo.lossPayload = lossPayload
        }
        // The ad must also implement BidInfoHolder; otherwise the cast throws.
        val reporter = (ad as BidInfoHolder).getBidReporter()
        reporter?.setBidInfo(adConfig.unitId, winPayload, lossPayload)
    }
}

/*
 * Sends bidding analytics events for ad controllers. The reportBidOneShown and reportBidWin
 * methods resolve the controller that owns an ad and pass it to sendBiddingEvent. sendBiddingEvent
 * checks that the controller qualifies, derives the price ratio and the placement index, gives the
 * ad chain a life count, and then tracks one event with these values in a Bundle. The
 * recordedBidCounts map is shared between calls and is only changed while holding the store lock.
 */
package app.core

import android.os.Bundle
import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.AmberAdSdkImpl

object Impression {
    @JvmField
    val recordedBidCounts = LinkedHashMap<String, Int>()

    @JvmStatic
    fun getBidPrice(controller: AdController2?): Double {
        return (controller as AdChainLoader2).currentPrice()
    }

    @JvmStatic
    fun isBiddingAnalysisTarget(controller: AdController2?): Boolean {
        val sp = GlobalConfig.getInstance().globalContext
            .getSharedPreferences("_lib_ad_sp_bidding_analysis", 0)
        // After _is_fit_user has been stored as true, the new-user check is skipped for good. A
        // stored false causes the check to run again on the next call.
        if (!sp.getBoolean("_is_fit_user", false)) {
            val isNewUser = AmberAdSdkImpl.getInnerInstance().isNewUser
            val sp2 = GlobalConfig.getInstance().globalContext
                .getSharedPreferences("_lib_ad_sp_bidding_analysis", 0)
            sp2.edit().putBoolean("_is_fit_user", isNewUser).apply()
            if (!isNewUser) return false
        }
        // Only FacebookBiddingController instances qualify, even for new users.
        return controller is FacebookBiddingController
    }

    @JvmStatic
    fun reportBidOneShown(ad: Ad2) {
        val owner: AdController2 = AdInstance.getOwnerController(ad)
        sendBiddingEvent("lib_fb_bid_imp", "onBidOneShown", owner)
    }

    @JvmStatic
    fun reportBidWin(ad: AdInstance) {
        val owner: AdController2 = AdInstance.getOwnerController(ad)
        sendBiddingEvent("lib_fb_bid_win", "onBidWin", owner)
    }

    @JvmStatic
    fun sendBiddingEvent(eventName: String?, tag: String?, controller: AdController2?) {
        if (isBiddingAnalysisTarget(controller)) {
            Logger3.log("BiddingAnalysis -> $tag: sendEvent = $eventName", null)
            // If the stored bid price cannot be parsed, no event is sent.
            val price = BiddingAnalysisStore.parsePrice((controller as CachedAd).bidPrice) ?: return
            val chain = controller as AdChainLoader2

            // position of this placement among the owner's controllers of ad source 50001
            val adgroupIndex = chain.ownerControllers.filter {
                (it as CachedAd).adSource == 50001
            }.map {
                (it as CachedAd).placementId
            }.indexOf(chain.placementId)
            // If the placement ids of the source 50001 controllers are A, B and C and this chain
            // is B, the index is 1. A placement that is not in that list sends nothing.
            if (adgroupIndex == -1) return

            val bundle = Bundle()
            val adConfig = chain.adConfig

            val manager = chain.adManager as AdManager2
            val lock = BiddingAnalysisStoreHolder.store
            val uniqueChainId: String = manager.uniqueChainId

            // each chain gets the next persisted bid count once and keeps it
            val lifeCount = synchronized(lock) {
                recordedBidCounts[uniqueChainId] ?: run {
                    // If the persisted count is 4, this chain gets 5 and 5 is saved. Later events
                    // from the same chain reuse 5 from the map instead of counting again.
                    val count = BiddingAnalysisStore.getPreferences().getInt("_recorded_bid_count", 0) + 1
                    recordedBidCounts[uniqueChainId] = count
                    val sp = GlobalConfig.getInstance().globalContext
                        .getSharedPreferences("_lib_ad_sp_bidding_analysis", 0)
                    sp.edit().putInt("_recorded_bid_count", count).apply()
                    count
                }
            }

            // Request events have no value. Other events carry the current price divided by the
            // parsed bid price, for example 2.0 / 4.0 = 0.5.
            if (eventName != "lib_fb_bid_req") {
                bundle.putDouble("value", Impression.getBidPrice(controller) / price)
            }

            Analytics.putEventParam("placement_id", bundle, chain.placementId)
            Analytics.putEventParam("unique_id", bundle, "${manager.uniqueChainId}-$adgroupIndex")

            bundle.putInt("life_count", lifeCount)

            Analytics.putEventParam("unit_id", bundle, adConfig.unitId)
            Analytics.putEventParam("conf_id", bundle, adConfig.confId)
            Analytics.putEventParam("ad_type", bundle, adConfig.adType.toString())
            Analytics.putEventParam("app_id", bundle, chain.adConfig.appId)
            Analytics.putEventParam("load_method", bundle, adConfig.loadMethod)
            Analytics.putEventParam("net", bundle, NetworkTypeHelper.getNetworkType(GlobalConfig.getInstance().globalContext))
            Analytics.putEventParam("page", bundle, CommonUtils2.getCurrentActivityName())
            Analytics.putEventParam("scene", bundle, manager.sceneHolder.getSceneName())
            Analytics.putEventParam("version", bundle, CommonUtils2.getSdkVersionTag())
            Analytics.trackEvent(eventName, bundle, false)
        }
    }
}

/*
 * Keeps already loaded ads for reuse in two priority queues, one for open ads and one for
 * interstitials. cacheAd destroys any ad that fails the caching rules; otherwise it files the ad
 * in the queue matching its owner manager's open-ad flag and reports an ad_cache_put event.
 * takeCachedAd polls the queue that matches the requesting manager, destroys entries older than
 * thirty minutes, and returns the first fresh ad. Both paths report an ad_cache_get event marked
 * hit or miss. The queues are shared state of this singleton.
 */
package app.core

import android.os.Bundle
import android.os.SystemClock
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.ad.manager.BaseAdManager
import com.lanbelor.ads.data.ControllerData
import java.util.PriorityQueue
import java.util.concurrent.TimeUnit

object ReuseDiscardAdCore {
    val interstitialQueue: PriorityQueue<AdRanking> = PriorityQueue()
    val openAdQueue: PriorityQueue<AdRanking> = PriorityQueue()

    fun cacheAd(ad: Ad) {
        // In a test build with DebugAdConfig.isStopCache set, nothing is cached, and the ad is
        // destroyed instead of being dropped while still live.
        if (AmberAdSdk.getInstance()
                .isTestAd() && DebugAdConfig.isStopCache
        ) {
            AdDestroyer.destroy(ad)
            return
        }

        if (ad is AdInstance && ad.ownerAdManager.G) {
            return
        }
        // An ad is kept only when it is a CachedAd, the cache strategy is enabled for its type id
        // and placement, and its platformId is one of the three listed values; every other ad is
        // destroyed here.
        if (!(ad is CachedAd && AmberAdSdk.isEnableCacheStrategy(
                (ad as PlacementAd).adTypeId,
                ad.amberPlacementId
            ) && listOf(
                50002,
                50044,
                50001
            ).contains(ad.platformId)
        )
        ) {
            Logger3.log("ReuseDiscardAdCore cache -> destroy ad $ad")
            AdDestroyer.destroy(ad)
            return
        }
        val placementAd = ad as PlacementAd
        val ownerAdManager: BaseAdManager = (ad as AdInstance).ownerAdManager
        if (ownerAdManager.G) {
            return
        }
        // A null B counts as not open, so such an ad goes to the interstitial queue.
        val isOpenAd: Boolean = (ad as? AdInstance)?.ownerAdManager?.B?.isOpenAd == true
        (if (isOpenAd) openAdQueue else interstitialQueue).add(AdRanking(ad))
        val bundle = Bundle()
        bundle.putString("ads_pid", placementAd.amberPlacementId)
        bundle.putString("pid", placementAd.sdkPlacementId)
        EventReporter.report(12, "ad_cache_put", bundle)
        Logger3.log(
            "ReuseDiscardAdCore put ${placementAd.amberPlacementId},${placementAd.sdkPlacementId},total ${if (isOpenAd) "OpenAd" else "InterstitialAd"} cached " +
                    "${if (isOpenAd) openAdQueue.size else interstitialQueue.size}"
        )
    }

    //从缓存中取广告时调用，可能返回null
    fun takeCachedAd(adManager: BaseAdManager): CachedAd? {
        if (AmberAdSdk.getInstance()
                .isTestAd() && DebugAdConfig.isStopCache
        ) {
            return null
        }
        // Only a manager whose x equals 3 may read from the cache.
        if (adManager.x != 3) {
            return null
        }
        // A placement with no config or an empty adList returns null before any queue is touched.
        val pid: String = adManager.amberPlacementId
        ((AdConfigManager.getInstance().loadConfig()?.get(pid) as ControllerData?)?.adList?.takeIf { it.size > 0 }
            ?: return null)

        val bundle = Bundle()
        bundle.putString("ads_pid", pid)
        // The hit flag starts as false, so the miss report at the end carries it unchanged.
        bundle.putString("hit", "false")
        val queue: PriorityQueue<AdRanking> =
            if (adManager.B?.isOpenAd == true) openAdQueue else interstitialQueue
        // Polling removes each node it reads: stale ads are destroyed and dropped, and a fresh one
        // leaves the cache when it is returned.
        while (true) {
            val node = queue.poll() ?: break
            // The age check is strictly greater than 30 minutes. A node whose sortKey is 0, read
            // at 1,860,000 ms, is 31 minutes old and is destroyed, while one read at exactly
            // 1,800,000 ms is kept.
            val ad = node.ad
            // 超过半小时丢弃
            if (TimeUnit.MILLISECONDS.toMinutes(SystemClock.elapsedRealtime() - node.sortKey) > 30) {
                (ad as AdInstance).destroy() // 直接destroy
                continue
            }
            // 记录命中
            bundle.putString("hit", "true")
            bundle.putString("pid", (ad as PlacementAd).sdkPlacementId)
            EventReporter.report(12, "ad_cache_get", bundle)
            Logger3.log("ReuseDiscardAdCore hit success $pid, ${ad.sdkPlacementId}")
            return ad
        }
        // Reached only after the queue has been emptied without a fresh ad.
        EventReporter.report(12, "ad_cache_get", bundle)
        Logger3.log("ReuseDiscardAdCore hit failure $pid")
        return null
    }
}

/*
 * Keeps one pool of loaded ads per ad type and serves the best-fitting ready ad. Reads and writes
 * first drop ads that are no longer reported ready. They then filter by cache strategy and
 * placement, rank what is left and remove the winner, so each ad is served once. getAdAndRemove,
 * putAd and getWinnerAdAndRemove are synchronized on the pool, and the copy-on-write list lets
 * filtering iterate a stable snapshot.
 */
package app.core

import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.loader.CacheStrategy
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 广告缓存池
 */
class AdCache {

    companion object {
        /**
         * Pools are keyed by the ad type's decimal string. Under contention getOrPut may build a
         * spare AdCache, but only one is stored and returned for a type.
         */
        @Volatile
        private var placementCaches = ConcurrentHashMap<String, AdCache>()

        private fun log(message: String) {
            Logger3.log("AdCacheCore => $message", null)
        }

        /**
         * Spreads the owner's weight across its controllers: weight 6 with 3 controllers gives
         * 2.0. This is float division, so an owner with no controllers yields Infinity or NaN
         * instead of throwing.
         */
        private fun averageScore(ad: AdDispatcher) : Float {
            val ownerControllers = ad.ownerController.controllers
            return 1.0f * ad.ownerController.weight.toFloat() / ownerControllers.size
        }

        /** One cache per ad type. */
        @JvmStatic
        fun getInstance(adType: Int): AdCache = placementCaches.getOrPut(adType.toString()) { AdCache() }
    }

    private var cachedAds: CopyOnWriteArrayList<AdDispatcher> = CopyOnWriteArrayList()

    private var pendingAds: ArrayList<AdDispatcher> = ArrayList()

    /**
     * 从广告池获取并移除缓存
     */
    @Synchronized
    fun getAdAndRemove(
        placementId: String,
        cacheStrategy: CacheStrategy,
        ignoreRequestId: Boolean
    ): AdDispatcher? {
        // The winner is removed inside findBestAd. A null return means no ready ad matched, and
        // the pool is left unchanged apart from expiry.
        removeExpiredAds()
        // find the most relevant ad
        val rvAd = findBestAd(
            filterCachedAds(placementId, cacheStrategy, ignoreRequestId)
        )
        log("getAdAndRemove # placementId:$placementId,$rvAd")
        if (GlobalConfig.getInstance().isDebug) {
            log("getAdAndRemove # ad isAdLoad: ${rvAd?.isAdReady()}")
        }
        return rvAd
    }

    @Synchronized internal fun putAd(ad: AdDispatcher) {
        removeExpiredAds()
        cachedAds.add(ad)
        log("putAd # $ad")
        if (GlobalConfig.getInstance().isDebug) {
            log("putAd # ad isAdLoad: ${ad.isAdReady()}")
        }
    }

    /** An ad its network no longer calls ready has expired. */
    internal fun removeExpiredAds() {
        cachedAds.removeAll { !it.isAdReady() }
    }

    /**
     * 从缓存中移除指定广告
     */
    @Synchronized
    internal fun getWinnerAdAndRemove(ad: AdDispatcher, placementId: String) {
        removeExpiredAds()
        // Removes only the first matching entry; an ad that is not in the pool is ignored.
        cachedAds.remove(ad)
        log("getWinnerAdAndRemove-2 # placementId:$placementId,ad:$ad")
    }

    /**
     * 过滤出需要的ads
     */
    internal fun filterCachedAds(
        placementId: String, cacheStrategy: CacheStrategy,
        ignoreRequestId: Boolean
    ): List<AdDispatcher> {
        // When ignoreRequestId is true the strategy match is skipped, but SamePlacement still
        // keeps only ads whose placement id equals placementId. An ad without a cache config
        // counts as SameFormat.
        return (
                if (ignoreRequestId) {
                    cachedAds
                } else {
                    cachedAds.filter {
                        val strategy = it.ownerController.adConfig.cacheConfig?.strategy ?: CacheStrategy.SameFormat
                        strategy == cacheStrategy
                    }
                }
        ).let {
            if (cacheStrategy == CacheStrategy.SamePlacement) {
                it.filter {  ad -> placementId == ad.ownerController.adManager.amberPlacementId }
            } else {
                it
            }
        }
    }

    /**
     * 在缓存中找到一个最合适的广告
     */
    private fun findBestAd(cacheAds: List<AdDispatcher>): AdDispatcher? {
        log("findBestAd====>wait for sort cacheAds: $cacheAds")

        var realScoreBest: AdDispatcher?
        val averageScoreBest: AdDispatcher?
        // split ads by is real score
        val byRealScore: MutableMap<Boolean, MutableList<AdDispatcher>> = mutableMapOf()
        for (ad in cacheAds) {
            // Ads scoring above zero are ranked by their own score, highest first; the rest fall
            // back to averageScore, lowest first.
            val key = ad.score() > 0.0
            if (!byRealScore.containsKey(key)) {
                byRealScore[key] = mutableListOf()
            }
            byRealScore[key]!!.add(ad)
        }

        // find the best ad for real score
        realScoreBest = byRealScore[true]?.maxBy {
            it.score()
        }

        // find the best ad for average score
        averageScoreBest = byRealScore[false]?.minBy {
            averageScore(it)
        }

        // compare realScoreBest and averageScoreBest
        realScoreBest = when {
            realScoreBest == null -> averageScoreBest

            averageScoreBest == null -> realScoreBest

            else -> {
                // Both candidates are finally compared by averageScore and the lower one wins,
                // with ties going to the real-score ad. For example, real 2.0 against fallback 1.5
                // returns the fallback ad.
                val sortedAds = if (averageScore(realScoreBest) <= averageScore(averageScoreBest)) {
                    listOf(realScoreBest)
                } else {
                    listOf(averageScoreBest)
                }
                log("findBestAd=====>last sorted best Ad: $sortedAds")
                sortedAds.firstOrNull()
            }
        }

        if (realScoreBest != null) {
            cachedAds.remove(realScoreBest)
            return realScoreBest
        }
        return null
    }
}

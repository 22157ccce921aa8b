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
         * Volatile makes a reassigned map visible to all threads.
         */
        @Volatile
        private var placementCaches = ConcurrentHashMap<String, AdCache>()

        private fun log(message: String) {
            Logger3.log("AdCacheCore => $message", null)
        }

        private fun averageScore(ad: AdInstance) : Float {
            val ownerControllers = (AdInstance.ownerControllerOf(ad) as AdControllerGroup).owners
                ?: throw RuntimeException("Can not get OwnerControllers.")
            // The weight is divided by the number of owners; for example, weight 6 with 3 owners
            // gives 2.0.
            return 1.0f * ad.weight / ownerControllers.size
        }
    }

    private var cachedAds: CopyOnWriteArrayList<AdInstance> = CopyOnWriteArrayList()

    private var pendingAds: ArrayList<AdInstance> = ArrayList()

    /**
     * 从广告池获取并移除缓存
     */
    @Synchronized
    fun getAdAndRemove(
        placementId: String,
        cacheStrategy: CacheStrategy,
        ignoreRequestId: Boolean
    ): AdInstance? {
        // Expired ads are purged first, so they are never returned.
        removeExpiredAds()
        // find the most relevant ad
        val rvAd = findBestAd(
            filterCachedAds(placementId, cacheStrategy, ignoreRequestId)
        )
        log("getAdAndRemove # placementId:$placementId,$rvAd")
        if (GlobalConfig.getInstance().isDebug) {
            log("getAdAndRemove # ad isAdLoad: ${(rvAd as AdLoadState?)?.isAdLoaded()}")
        }
        return rvAd
    }

    @Synchronized internal fun putAd(ad: AdInstance) {
        removeExpiredAds()
        cachedAds.add(ad)
        log("putAd # $ad")
        if (GlobalConfig.getInstance().isDebug) {
            log("putAd # ad isAdLoad: ${(ad as AdLoadState).isAdLoaded()}")
        }
    }

    private fun removeExpiredAds() {
        cachedAds.removeAll(MultiLambda(this, 1))
    }

    /**
     * 从缓存中移除指定广告
     */
    @Synchronized
    internal fun getWinnerAdAndRemove(ad: AdInstance, placementId: String) {
        removeExpiredAds()
        cachedAds.remove(ad)
        log("getWinnerAdAndRemove-2 # placementId:$placementId,ad:$ad")
    }

    /**
     * 过滤出需要的ads
     */
    private fun filterCachedAds(
        placementId: String, cacheStrategy: CacheStrategy,
        ignoreRequestId: Boolean
    ): List<AdInstance> {
        return (
                if (ignoreRequestId) {
                    // When the request id is ignored, the strategy filter is skipped, but the
                    // SamePlacement check below still applies.
                    cachedAds
                } else {
                    cachedAds.filter {
                        // Ads without a cache config count as SameFormat.
                        val strategy = it.config().cacheConfig?.strategy ?: CacheStrategy.SameFormat
                        strategy == cacheStrategy
                    }
                }
        ).let {
            if (cacheStrategy == CacheStrategy.SamePlacement) {
                it.filter {  ad -> placementId == ad.placementId }
            } else {
                it
            }
        }
    }

    /**
     * 在缓存中找到一个最合适的广告
     */
    private fun findBestAd(cacheAds: List<AdInstance>): AdInstance? {
        log("findBestAd====>wait for sort cacheAds: $cacheAds")

        var realScoreBest: AdInstance?
        val averageScoreBest: AdInstance?
        // split ads by is real score
        val byRealScore: MutableMap<Boolean, MutableList<AdInstance>> = mutableMapOf()
        for (ad in cacheAds) {
            // Only a score above zero counts as real; zero or negative scores fall into the
            // average group.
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
            // Among unscored ads, the lowest average score wins.
            averageScore(it)
        }

        // compare realScoreBest and averageScoreBest
        realScoreBest = when {
            realScoreBest == null -> averageScoreBest

            averageScoreBest == null -> realScoreBest

            else -> {
                // On equal average scores, the real-score ad is kept.
                val sortedAds = if (averageScore(realScoreBest) <= averageScore(averageScoreBest)) {
                    singletonList2(realScoreBest)
                } else {
                    singletonList2(averageScoreBest)
                }
                log("findBestAd=====>last sorted best Ad: $sortedAds")
                sortedAds.firstOrNull()
            }
        }

        if (realScoreBest != null) {
            // The chosen ad leaves the cache, so it is handed out only once.
            cachedAds.remove(realScoreBest)
            return realScoreBest
        }
        return null
    }
}

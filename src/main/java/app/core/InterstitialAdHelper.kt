/*
 * Requests and shows interstitial ads for placements looked up in AdPlacementRegistry, and reports
 * show outcomes to analytics. loadAd records the request time and prunes expired ads from the
 * placement's pool under the pool's lock. It starts a preload request only when fewer ready ads
 * exist than the placement's maxCacheCount. showAd wraps the caller's listener in an
 * InterstitialTrigger bound to this helper, then delegates to the placement. The companion
 * functions track an "inter_ad_show" event with a fixed "with_insert_ads" value, and show a toast
 * only when bit 2 of the application flags is set.
 */
package app.core

import android.app.Activity
import android.widget.Toast
import com.lanbelor.ads.AmberAdSdk
import java.util.concurrent.TimeUnit
import kotlin.math.abs

abstract class InterstitialAdHelper {
    /**
     * Written by loadAd on every call, before the placement lookup, so it also changes when no
     * request is issued because the placement is unknown or the pool is full.
     */
    var lastRequestTime: Long = 0L
    var firstLoad = true
    var pendingReset = false

    companion object {
        /**
         * Tracks a failed interstitial show; on debuggable builds also shows a
         * "LOAD AD ERROR" toast.
         */
        @JvmStatic
        fun showLoadFailedToast(
            helper: InterstitialAdHelper,
            activity: Activity,
            adPlacementId: String,
            sceneTag: String,
        ) {
            AnalyticsProvider.analytics().track(
                "inter_ad_show",
                arrayOf(
                    "scene" to sceneTag,
                    "with_insert_ads" to 3.toString(),
                )
            )
            // The analytics event is tracked on every call; only the toast depends on this flag
            // bit.
            if (activity.applicationInfo.flags and 2 != 0) {
                Toast.makeText(
                    activity,
                    "$adPlacementId LOAD AD ERROR",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }

        /**
         * Tracks a successful interstitial show; on debuggable builds also shows
         * a toast with the seconds elapsed since [elapsedMs].
         */
        @JvmStatic
        fun showLoadDurationToast(
            helper: InterstitialAdHelper,
            activity: Activity,
            adPlacementId: String,
            sceneTag: String,
            elapsedMs: Long,
        ) {
            AnalyticsProvider.analytics().track(
                "inter_ad_show",
                arrayOf(
                    "scene" to sceneTag,
                    "with_insert_ads" to 0.toString(),
                )
            )
            if (activity.applicationInfo.flags and 2 != 0) {
                // Shows whole seconds between now and elapsedMs, truncated; abs keeps a future
                // timestamp from giving a negative count. For example, 3500 ms apart shows "3 S".
                Toast.makeText(
                    activity,
                    "$adPlacementId LOAD AD ${
                        TimeUnit.MILLISECONDS.toSeconds(
                            abs(System.currentTimeMillis() - elapsedMs)
                        )
                    } S",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }

    /**
     * Requests an interstitial for [adPlacementId] unless its cache pool
     * already holds enough ready ads.
     */
    fun loadAd(context: Activity, adPlacementId: String, scene: String) {
        lastRequestTime = System.currentTimeMillis()
        AnalyticsProvider.analytics().track("inter_ad_request", arrayOf("scene" to scene))
        val placement = AdPlacementRegistry.placements[adPlacementId]
        if (placement != null) {
            val pool = placement.adCache
            val placementId = placement.placementId
            val cacheStrategy = placement.cacheStrategy
            // Pruning and counting happen under the same pool lock, so the count reflects the pool
            // after expired ads are removed; only ads whose isAdReady returns true are counted.
            val readyCount = synchronized(pool) {
                pool.removeExpiredAds()
                pool.filterCachedAds(placementId, cacheStrategy, false).count { it.isAdReady() }
            }
            // Example: with maxCacheCount 2, two ready ads return here without a request, while
            // one ready ad goes on to start a new preload.
            if (readyCount >= placement.maxCacheCount) {
                placement.logDebug("loadAd do nothing,because cache pool is ready")
                return
            }
            placement.logDebug("loadAd")
            val adManagerFactory = AmberAdSdk.getInstance().adManagerFactory
            val appID = AmberAdSdk.getInstance().appID
            val preloadListener = PreloadListener(placement)
            // Throws ClassCastException when the SDK's factory is not an AdManagerFactoryImpl,
            // before any request is made.
            adManagerFactory as AdManagerFactoryImpl
            // Each call builds a new AdManager2 with a PreloadListener and a CacheAdListener for
            // this placement. It is flagged as a preload before loadAd runs.
            val adManager = AdManager2(context, 3, appID, placement.placementId, preloadListener)
            adManager.cacheListener = CacheAdListener(placement)
            adManager.requestConfig = placement.config
            adManager.isPreload = true
            adManager.loadAd()
        }
    }

    /**
     * Shows a cached interstitial for [adPlacementId], or returns null when the
     * placement is unknown.
     */
    fun showAd(context: Activity, scene: String, adPlacementId: String, listener: AdListener4): AdLoader3? {
        val placement = AdPlacementRegistry.placements[adPlacementId]
        // The trigger is built even for an unknown placement; a null return means nothing was
        // shown and the listener is not called from here.
        val adListener = InterstitialTrigger(listener, this, context, adPlacementId, scene)
        if (placement != null) {
            return placement.showAd(context, scene, true, adListener)
        }
        return null
    }
}

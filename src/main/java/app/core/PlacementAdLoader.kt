package app.core

import android.app.Activity
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.AmberAdSdkImpl
import com.lanbelor.ads.ad.base.AbstractAd
import com.lanbelor.ads.ad.manager.BaseAdManager
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData
import com.lanbelor.ads.loader.CacheStrategy

/**
 * Placement‑level ad loader, used to show ads under an ad placement ID
 *
 * The cache strategy falls back to [CacheStrategy.SameFormat] when the config has none.
 * */
class PlacementAdLoader(
    private val placementId: String,
    private val config: AdCacheConfig,
) {
    private val cacheStrategy: CacheStrategy = config.strategy ?: CacheStrategy.SameFormat
    var state = 2

    val adCache: AdCache
        get() = AdCache.getInstance(3)

    fun logDebug(message: String) {
        Logger.log(
            "${PlacementAdLoader::class.java.simpleName}@pid:$placementId@uid:${hashCode()}@$cacheStrategy => $message",
            null
        )
    }

    fun showAd(
        activity: Activity,
        childPlacementId: String?,
        isLoadOnly: Boolean,
        eventBus: AdShowListener?,
    ): AdLoader {
        // A null or empty child ID falls back to this loader's placement ID, but the config lookup
        // and cache always use placementId.
        val pid = childPlacementId?.takeIf { it.isNotEmpty() } ?: placementId
        // Wraps the listener in two callback layers
        val callback: AdCallback =
            AdCallLogger(
                AdCallLogger(eventBus, 0),
                1,
            )
        val sdkImpl: AmberAdSdk = AmberAdSdk.getInstance()
        (sdkImpl as AmberAdSdkImpl).getAdBlockPlugin()
        val configManager = AdConfigManager.getInstance()
        val configMap: Map<String?, ControllerData?>? =
            configManager.loadConfig()

        val pos: ControllerData? = configMap?.get(placementId)
        val adConfigs: List<AdData>? =
            pos?.getAdList()

        // A missing config map, an unknown placement and an empty ad list all end here, reported
        // through the callback with a null ad.
        if (adConfigs.isNullOrEmpty()) {
            callback.onShowResult(
                placementId,
                pid,
                null,
                "no valid adConfig",
            )
            return AdLoaderEmpty.instance
        }

        if (!isLoadOnly) {
            // Display mode: take directly from cache
            val ad = adCache.getAdAndRemove(placementId, cacheStrategy, false)
            // A null or not-yet-loaded ad is reported as a failure by showLoadedAd rather than
            // here.
            showLoadedAd(activity, pid, ad, callback)
            return AdLoaderEmpty.instance
        } else {
            // Pick the winner among the cached ads whose O flag is set
            val cache = adCache
            // Refresh, filter and pick run under the cache's monitor as one step, so the cache
            // cannot change between them.
            val ad = synchronized(cache) {
                cache.refresh()
                val loadedAds = cache.getCachedAds(placementId, cacheStrategy, false).filter { it.O }
                val winner = cache.pickWinner(loadedAds)
                AdCache.log("getWinnerAdAndRemove-1 # placementId:$placementId,ad:$winner")
                winner
            }

            // A cached winner is shown at once; otherwise the returned loader carries the callback
            // so loading can continue.
            if (ad != null) {
                showLoadedAd(activity, pid, ad, callback)
                return AdLoaderEmpty.instance
            } else {
                return ConfigInitializer(
                    this, CustomEventBuilder(
                        this,
                        activity,
                        pid,
                        callback,
                    )
                )
            }
        }
    }

    fun showLoadedAd(
        activity: Activity,
        childPlacementId: String?,
        ad: Ad2?,
        callback: AdCallback,
    ) {
        val showableAd = ad as ShowableAd?
        if (showableAd != null && showableAd.isLoaded()) {
            // Success is reported before show is called.
            callback.onShowResult(placementId, childPlacementId, showableAd, null)

            val abstractAd = showableAd as AbstractAd
            val adManager = abstractAd.w() as BaseAdManager
            val basicParams = adManager.C
            // Sub-placement IDs longer than 99 characters keep only their first 99; a
            // 120-character ID keeps indices 0 through 98.
            basicParams!!.setSubPlacementId(
                if (!childPlacementId.isNullOrEmpty() && childPlacementId.length > 99) childPlacementId.substring(
                    0,
                    99
                ) else childPlacementId
            )

            val adCallback = adManager.getAdListener()
            val forwarder = AdInteractionForwarder(callback)
            // The forwarder reports to the caller's callback while keeping the manager's existing
            // interaction listener.
            forwarder.setInteractionListener(adCallback.interactionListener)
            adCallback.internalAdCallback = forwarder
            adCallback.serverParallelBiddingEnabled = false

            abstractAd.K = adCallback
            showableAd.show(activity)
        } else {
            callback.onShowResult(
                placementId,
                childPlacementId,
                null,
                "ad isAdLoad false",
            )
        }
    }
}

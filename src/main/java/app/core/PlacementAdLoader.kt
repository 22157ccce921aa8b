package app.core

import android.app.Activity
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.AmberAdSdkImpl
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData
import com.lanbelor.ads.loader.CacheStrategy

/**
 * Placement‑level ad loader, used to show ads under an ad placement ID
 *
 * The cache strategy falls back to [CacheStrategy.SameFormat] when the config has none.
 * */
class PlacementAdLoader(
    val placementId: String,
    val config: AdCacheConfig,
) {
    val cacheStrategy: CacheStrategy = config.strategy ?: CacheStrategy.SameFormat
    var state = 2

    /** With 1, one ready ad in the cache means no further load. */
    val maxCacheCount = 1

    /** Show requests waiting for this placement's load. */
    val pendingLoaders = ArrayList<AdLoader3>()

    val adCache: AdCache
        get() = AdCache.getInstance(3)

    fun logDebug(message: String) {
        Logger3.log(
            "${PlacementAdLoader::class.java.simpleName}@pid:$placementId@uid:${hashCode()}@$cacheStrategy => $message",
            null
        )
    }

    fun showAd(
        activity: Activity,
        childPlacementId: String?,
        isLoadOnly: Boolean,
        eventBus: AdCallback?,
    ): AdLoader3? {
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
        val configMap: Map<String, ControllerData>? =
            configManager.loadConfig()

        val pos: ControllerData? = configMap?.get(placementId)
        val adConfigs: List<AdData>? =
            pos?.adList

        // A missing config map, an unknown placement and an empty ad list all end here, reported
        // through the callback with a null ad.
        if (adConfigs.isNullOrEmpty()) {
            callback.onShowResult(
                placementId,
                pid,
                null,
                "no valid adConfig",
            )
            return null
        }

        if (!isLoadOnly) {
            // Display mode: take directly from cache
            val ad = adCache.getAdAndRemove(placementId, cacheStrategy, false)
            // A null or not-yet-loaded ad is reported as a failure by showLoadedAd rather than
            // here.
            showLoadedAd(activity, pid, ad, callback)
            return null
        } else {
            // Pick the winner among the cached ads; getAdAndRemove purges, filters and picks
            // under the cache's monitor as one step, so the cache cannot change between them.
            val ad = adCache.getAdAndRemove(placementId, cacheStrategy, false)

            // A cached winner is shown at once; otherwise the returned loader carries the callback
            // so loading can continue.
            if (ad != null) {
                showLoadedAd(activity, pid, ad, callback)
                return null
            } else {
                return AdLoader3(this, activity, pid, callback)
            }
        }
    }

    fun showLoadedAd(
        activity: Activity,
        childPlacementId: String?,
        ad: AdDispatcher?,
        callback: AdCallback,
    ) {
        val showableAd = ad
        if (showableAd != null && showableAd.isAdReady()) {
            // Success is reported before show is called.
            callback.onShowResult(placementId, childPlacementId, showableAd, null)

            val adManager = showableAd.ownerController.adManager
            // Sub-placement IDs longer than 99 characters keep only their first 99; a
            // 120-character ID keeps indices 0 through 98.
            adManager.scene =
                if (!childPlacementId.isNullOrEmpty() && childPlacementId.length > 99) childPlacementId.substring(
                    0,
                    99
                ) else childPlacementId

            val forwarder = AdInteractionForwarder(callback)
            // The forwarder reports to the caller's callback while keeping the ad's existing
            // interaction listener.
            forwarder.mInteractionListener = showableAd.interactionListener
            showableAd.interactionListener = forwarder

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

    /** A loaded ad joins the cache; the oldest waiting request takes it. */
    fun onAdCached(ad: AdDispatcher) {
        adCache.putAd(ad)
        pendingLoaders.firstOrNull()?.onAdCached()
    }

    fun onLoadFailed(reason: String?) {
        for (loader in ArrayList(pendingLoaders)) {
            loader.onLoadFailed(reason)
        }
    }
}

package app.core

import com.lanbelor.ads.data.ControllerData
import com.lanbelor.ads.loader.CacheStrategy

/**
 * Loads all of a placement's platforms at once. Each loaded ad joins its ad type's [AdCache]; once
 * every platform has answered, the cache's best ad for the placement (by ecpm) is handed on and
 * the others stay cached for later requests.
 */
class AllPlatformCacheStrategy(
    private val adManager: AdManager2,
    private val loadListener: AdLoadListener,
    interactionListener: AdLoadListener,
    private val controllerData: ControllerData,
    private val controllers: List<AdController2>,
) : AdLoadable {
    private val adCache = AdCache.getInstance(adManager.adTypeId)
    private var waiting = controllers.size

    private val unitListener = object : AdLoadListener {
        override fun onAdRequest(ad: AdDispatcher) = loadListener.onAdRequest(ad)

        override fun onAdLoaded(ad: AdDispatcher) {
            // An ad whose network tells no ecpm ranks by its configured one.
            if (ad.ecpm <= 0.0) ad.ecpm = ad.ownerController.adConfig.ecpm
            adCache.putAd(ad)
            answered()
        }

        override fun onAdLoadFailed(source: Any?, error: AdErrorResult) {
            Logger3.info("AllPlatformCacheStrategy ==> ${controllerData.unitId} failed: $error")
            answered()
        }
    }

    override fun prepare() {
        for (controller in controllers) {
            controller.adListener = unitListener
        }
    }

    override fun start() {
        for (controller in controllers) {
            controller.loadAd()
        }
    }

    private fun answered() {
        if (--waiting != 0) return
        val best = adCache.getAdAndRemove(adManager.amberPlacementId, CacheStrategy.SamePlacement, true)
        if (best != null) {
            loadListener.onAdLoaded(best)
        } else {
            loadListener.onAdLoadFailed(adManager, AdErrorResult.createError(adManager, "no_fill"))
        }
    }
}

/*
 * Loads one round of ads against a floor equal to the average eCPM history times priceHikeRatio;
 * the constructor reads that ratio from remote config and keeps 0.8 by default. loadAds resets the
 * round counters and skips requesting when the cached ad's eCPM beats the history. Otherwise it
 * loads controller 0 with the floor and, when nothing is cached but history exists, also loads
 * controller 1 without setting a floor. The requestFactory listener, handed out by eventListener,
 * counts finished requests and fills, forwards the first fill and every failure to the outer
 * listener, and logs topon events when toponDotOpen is set.
 */
package app.core

import android.text.TextUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.ad.adapter.pricehike.bean.PriceHikeFactor
import com.lanbelor.ads.data.ControllerData
import java.util.concurrent.atomic.AtomicInteger

// same structure as BaseAdController but applies a multiplier to the ecpm floor
class PriceHikeAdLoader(
    adManager: AdManager2,
    loadListener: AdLoadListener,
    interactionListener: AdLoadListener,
    controllerData: ControllerData,
    controllers: List<AdController2>
) : BaseAdController(
    adManager, loadListener, interactionListener, controllerData, controllers
) {

    /**
     * Index 0 is the floored unit and index 1 the backup. loadAds reads index 0 without a size
     * check, so at least one controller is needed.
     */
    private val controllers3 = controllers
    /**
     * Number of fills in the current round. Its value just after increment, minus 1, gives an ad's
     * level.
     */
    private val loadedCount = AtomicInteger(0)
    /**
     * Number of finished requests in the current round, counting both fills and failures. It is
     * compared with adSources.size to detect the last one.
     */
    private val requestCount = AtomicInteger(0)
    private val requestFactory = object : AdLoadListener {
        override fun onAdRequest(ad: AdDispatcher) {
            if (AmberAdSdk.getInstance().isTestAd()) {
                Logger3.log("PriceHike - Ad request: $ad", null)
            }
            listener.onAdRequest(ad)
        }

        override fun onAdLoaded(ad: AdDispatcher) {
            if (AmberAdSdk.getInstance().isTestAd()) {
                Logger3.log("PriceHike - Ad load success: $ad", null)
            }
            requestCount.incrementAndGet()
            val atomicInt = loadedCount
            // The ad's level is its place among this round's fills: 0 for the first, whichever
            // unit (the floored one, asked first, or the backup) it comes from.
            val level = atomicInt.incrementAndGet() - 1
            if (toponDotOpen) {
                val bundle = createAnalyticsBundle(ad)
                Analytics.logEvent("lib_ad_fill_topon", bundle, false)
                // The final result is logged once all sources have finished, or early when no
                // ad is cached and this ad has level 0.
                if (requestCount.get() == adSources.size || takeCachedAd() == null && level == 0) {
                    bundle.putString("result", "success")
                    bundle.putString("sucCount", atomicInt.get().toString())
                    Analytics.logEvent("lib_ad_result", bundle, false)
                }
            }
            // Only the level-0 ad reaches the outer listener. Later fills are only counted.
            if (level == 0) {
                listener.onAdLoaded(ad)
            }
        }

        override fun onAdLoadFailed(source: Any?, error: AdErrorResult) {
            if (AmberAdSdk.getInstance().isTestAd()) {
                Logger3.log("PriceHike - Ad load failure: $source, error: $error", null)
            }
            requestCount.incrementAndGet()
            // Every failure is forwarded, even when another unit has already filled in this round.
            listener.onAdLoadFailed(source, error)
            if (toponDotOpen) {
                val bundle = createAnalyticsBundle(source)
                // Only the final completion can log here, and only if some fill happened. A round
                // with no fills logs no lib_ad_result.
                if (requestCount.get() == adSources.size) {
                    val atomicInt = loadedCount
                    if (atomicInt.get() > 0) {
                        bundle.putString("result", "success")
                        bundle.putString("sucCount", atomicInt.get().toString())
                        Analytics.logEvent("lib_ad_result", bundle, false)
                    }
                }
            }
        }
    }

    // factor applied to the expected floor; overridden by the "open" value of lib_price_hike_factors_new
    private var priceHikeRatio: Double = 0.8;

    init {
        // The fetch runs in the background with a 6 hour cache window. The getValue below reads
        // the currently active values, not the result of this fetch.
        FirebaseRemoteConfig.getInstance().fetch(21600L)
        val hikeFactorValue =
            FirebaseRemoteConfig.getInstance().getValue("lib_price_hike_factors_new")
        val json = hikeFactorValue.asString()

        val priceHikeFactor = Gson().fromJson(
            json, PriceHikeFactor::class.java
        ) as PriceHikeFactor?
        val priceHikeRatioStr = priceHikeFactor?.open ?: ""
        if (!TextUtils.isEmpty(priceHikeRatioStr)) {
            priceHikeRatio = priceHikeRatioStr.toDouble()
        }
    }

    override fun loadAds() {
        // The counters are reset so the level and completion checks in the listener apply to this
        // round only.
        loadedCount.set(0);
        requestCount.set(0);

        val priceHikeCacheTop = takeCachedAd()
        // For example, with a history of 2.0 and a cached ad at 2.5, nothing is requested. With a
        // cached ad at 1.5, controller 0 loads with floor 2.0 × 0.8 = 1.6 and no backup runs. With
        // no cached ad, the backup loads as well. A null history gives a null floor and no backup.
        val onlineEcpm = getAverageEcpmHistory()
        if (AmberAdSdk.getInstance().isTestAd()) {
            Logger3.log("PriceHike - Single controller: cached ad ECPM: ${priceHikeCacheTop?.ecpm}, except floor: $onlineEcpm", null)
        }

        // price hike
        if (onlineEcpm != null && priceHikeCacheTop != null && priceHikeCacheTop.ecpm > onlineEcpm) {
            Logger3.log("PriceHike - Using cached ad with ECPM: ${priceHikeCacheTop.ecpm}", null)
        } else {
            // request ad from network
            val newFloor = if (onlineEcpm != null) onlineEcpm * priceHikeRatio else null
            if (AmberAdSdk.getInstance().isTestAd()) {
                Logger3.log("PriceHike - Requesting new ad with floor price: $newFloor", null)
            }
            val topController = controllers3.get(0);
            BaseAdController.setFloorPrice(topController, newFloor)
            topController.loadAd()
            val reportTopon = toponDotOpen
            if (reportTopon) {
                Analytics.logEvent("lib_ad_request_topon", createAnalyticsBundle(topController), false)
            }

            // backup plan
            if (priceHikeCacheTop == null && onlineEcpm != null) {
                if (controllers3.size >= 2) {
                    if (AmberAdSdk.getInstance().isTestAd()) {
                        Logger3.log("PriceHike - request no floor ad（兜底广告请求）.", null)
                    }
                    val backupController = controllers3.get(1)
                    backupController.loadAd()
                    if (reportTopon) {
                        Analytics.logEvent("lib_ad_request_topon", createAnalyticsBundle(backupController), false)
                    }
                }
            }
        }
    }

    /**
     * Returns the counting listener, which wraps the outer listener for every controller this
     * loader drives.
     */
    override fun eventListener(): AdLoadListener {
        return requestFactory
    }
}

package app.core

import android.text.TextUtils
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.ad.adapter.pricehike.bean.PriceHikeFactor
import com.lanbelor.ads.data.ControllerData
import java.util.concurrent.atomic.AtomicInteger

// same structure as BaseAdController but applies a multiplier to the ecpm floor
class PriceHikeAdLoader(
    adManager: AdManager,
    loadListener: AdLoadListener,
    interactionListener: DelegatingAdListener,
    controllerData: ControllerData,
    controllers: List<AdController>
) : BaseAdController(
    adManager, loadListener, interactionListener, controllerData, controllers
) {

    private val controllers3 = controllers
    private val loadedCount = AtomicInteger(0)
    private val requestCount = AtomicInteger(0)
    private val requestFactory = MultiCallback(this, 5)

    // factor applied to the expected floor; overridden by the "open" value of lib_price_hike_factors_new
    private var priceHikeRatio: Double = 0.8;

    init {
        // Refresh is only started here, so this read may still see the previous config values.
        AnalyticsUtils.fetchConfigIfStale()
        val hikeFactorValue =
            AnalyticsUtils.getRemoteConfig().store.getValue("lib_price_hike_factors_new")
        val json = hikeFactorValue.asString()

        val priceHikeFactor = JsonParser().fromJson(
            PriceHikeFactor::class.java, json
        ) as PriceHikeFactor?
        val priceHikeRatioStr = priceHikeFactor?.open ?: ""
        if (!TextUtils.isEmpty(priceHikeRatioStr)) {
            priceHikeRatio = priceHikeRatioStr.toDouble()
        }
    }

    /**
     * Counters reset each round. A cached ad is kept only if its ecpm is strictly above the
     * average history; otherwise the first controller is requested with a floor of average ×
     * ratio.
     */
    override fun loadPriceHikeAds() {
        loadedCount.set(0);
        requestCount.set(0);

        val priceHikeCacheTop = takeCachedAd()
        val onlineEcpm = getAverageEcpmHistory()
        if (AmberAdSdk.getInstance().isTestAd()) {
            Logger3.log("PriceHike - Single controller: cached ad ECPM: ${priceHikeCacheTop?.ecpm()}, except floor: $onlineEcpm", null)
        }

        // price hike
        if (onlineEcpm != null && priceHikeCacheTop != null && priceHikeCacheTop.ecpm() > onlineEcpm) {
            // Ties go to a network request: an equal ecpm does not keep the cached ad.
            Logger3.log("PriceHike - Using cached ad with ECPM: ${priceHikeCacheTop.ecpm()}", null)
        } else {
            // request ad from network
            val newFloor = if (onlineEcpm != null) onlineEcpm * priceHikeRatio else null
            // For example, average 2.0 and ratio 0.8 give a floor of 1.6. No history gives a null
            // floor.
            if (AmberAdSdk.getInstance().isTestAd()) {
                Logger3.log("PriceHike - Requesting new ad with floor price: $newFloor", null)
            }
            // controllers3 must hold at least one controller, or this throws.
            val topController = controllers3.get(0);
            BaseAdController.setFloorPrice(topController, newFloor)
            topController.loadAd()
            val reportTopon = toponDotOpen
            if (reportTopon) {
                AnalyticsEvents2.defaultController.logEvent(
                    createAnalyticsBundle(topController.adInfo),
                    "lib_ad_request_topon"
                )
            }

            // backup plan
            if (priceHikeCacheTop == null && onlineEcpm != null) {
                // The second controller is loaded with no floor, and only when there is no cached
                // ad but history exists.
                if (controllers3.size >= 2) {
                    if (AmberAdSdk.getInstance().isTestAd()) {
                        Logger3.log("PriceHike - request no floor ad（兜底广告请求）.", null)
                    }
                    val backupController = controllers3.get(1)
                    backupController.loadAd()
                    if (reportTopon) {
                        AnalyticsEvents2.defaultController.logEvent(
                            createAnalyticsBundle(backupController.adInfo),
                            "lib_ad_request_topon"
                        )
                    }
                }
            }
        }
    }

    override fun createRequestHandler(): AdEventListener {
        return MultiCallbackHandler(requestFactory)
    }
}

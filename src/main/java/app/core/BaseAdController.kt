/*
 * Builds analytics bundles for ad events, reuses cached ads and derives a floor price hint from
 * the stored ecpm history of one ad type. The ad manager's type id picks both the AdCache
 * instance, looked up once in init, and the preferences key that getAverageEcpmHistory reads.
 * createAnalyticsBundle uses that average for each loaded ad it describes. setFloorPrice writes a
 * floor onto a controller. The toponDotOpen flag is true unless Remote Config supplies a fetched
 * value.
 */
package app.core

import android.content.SharedPreferences
import android.os.Bundle
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.data.ControllerData
import com.lanbelor.ads.loader.CacheStrategy
import org.json.JSONArray
import kotlin.math.min

abstract class BaseAdController(
    adManager: AdManager2,
    loadListener: AdLoadListener,
    interactionListener: AdLoadListener,
    val controllerData: ControllerData,
    val controllers: List<AdController2>
) : BaseAdLoader(
    adManager, loadListener, interactionListener, controllers
) {
    /**
     * A null ad gives an empty bundle. The config, unit, step, ecpm and history fields are added
     * only for a loaded ad (an AdDispatcher); a controller gives its platform and placement.
     */
    fun createAnalyticsBundle(ad: Any?): Bundle {
        val bundle = Bundle()
        if (ad == null) {
            return bundle
        }
        // A non-null ad that is not an AdDispatcher must be an AdController2, or the cast throws
        // ClassCastException. For a dispatcher, its owner controller supplies the platform and
        // placement.
        val controller = if (ad is AdDispatcher) ad.ownerController else ad as AdController2
        bundle.putString("platform", controller.platform.toString())
        bundle.putString("placement_id", controller.placementId)
        if (ad is AdDispatcher) {
            val config = controller.adConfig
            bundle.putString("conf_id", config.configId)
            bundle.putString("ad_type", config.adType.toString())
            bundle.putString("unit_id", config.unitId)
            bundle.putString("load_method", config.loadMethod.toString())
            // ad_step is the controller's position in adSources, or "-1" when it is not in that
            // list.
            bundle.putString("ad_step", adSources.indexOf(controller).toString())
            bundle.putString("ecpm", ad.ecpm.toString())
            val averageHistory =
                getAverageEcpmHistory()
            // When no history is stored or it cannot be parsed, the average is null and so is this
            // string.
            bundle.putString("exceptFloor", averageHistory?.toString())
        }
        return bundle
    }

    val adCache: AdCache

    init {
        // The cache is chosen by the ad manager's type id, once, at construction.
        this.adCache = AdCache.getInstance(adManager.adTypeId)
    }

    fun takeCachedAd(): AdDispatcher? {
        val strategy = CacheStrategy.SamePlacement
        val unitId = this.controllerData.unitId
        val adCache = adCache
        val ad =
            adCache.getAdAndRemove(unitId, strategy, true)
        if (ad != null) {
            // The found ad goes back into the cache through putAd right after being taken out, and
            // it is still returned to the caller.
            adCache.putAd(ad)
            if (AmberAdSdk.getInstance().isTestAd()) {
                Logger3.log("PriceHike - Found cached ad with ECPM: " + ad.ecpm, null)
            }
        }
        return ad
    }

    fun getAverageEcpmHistory(): Double? {
        val adType = this.adManager.adTypeId
        val prefs: SharedPreferences = GlobalConfig.getInstance().getGlobalContext()
            .getSharedPreferences("preference_lib_ad_ecpm", 0)
        val key: String = ecpmHistoryKey(adType)
        // A missing key reads as "[]", which yields an empty list and a null result.
        val ecpmHistoryStr = prefs.getString(key, "[]")
        if (AmberAdSdk.getInstance().isTestAd()) {
            Logger3.log("PriceHike - getECPMHistory " + ecpmHistoryStr, null)
        }

        val ecpmList: MutableList<Double> = ArrayList<Double>()
        try {
            val ecpmHistory = JSONArray(ecpmHistoryStr)
            // Each element must be an object with a numeric "ecpm". The first bad entry ends the
            // loop through the catch, and entries parsed before it are kept.
            for (i in 0..<ecpmHistory.length()) {
                ecpmList.add(ecpmHistory.getJSONObject(i).getDouble("ecpm"))
            }
        } catch (e: Exception) {
            // Ignore parsing errors
        }

        // Averages at most the first three entries: [2.0, 4.0, 6.0, 8.0] gives 4.0. A single entry
        // is returned as is, and an empty list gives null.
        return if (ecpmList.isEmpty()) null
        else (if (ecpmList.size == 1) ecpmList[0]
        else ecpmList.subList(
            0,
            min(3.0, ecpmList.size.toDouble()).toInt()
        ).average())
    }

    companion object {
        /** The ecpm history's key for an ad type (AdShowHistory writes it). */
        @JvmStatic
        fun ecpmHistoryKey(adType: Int): String {
            // ad type codes of the ad manager
            return when (adType) {
                // Codes not listed here, such as 0 or 6, share the generic "ecpm_history" key.
                8 -> "ecpm_history_float"
                1 -> "ecpm_history_native"
                2 -> "ecpm_history_banner"
                3 -> "ecpm_history_interstitial"
                4 -> "ecpm_history_reward"
                5 -> "ecpm_history_multi"
                else -> "ecpm_history"
            }
        }

        @JvmStatic
        fun setFloorPrice(controller: AdController2, floorPrice: Double?) {
            // A null floor resets the controller to 0.0.
            if (floorPrice != null) {
                // The floor is logged only in test-ad mode, but it is set either way.
                if (AmberAdSdk.getInstance().isTestAd()) {
                    Logger3.log(
                        "PriceHike - Setting floor price for controller " + controller.hashCode() + ": " + floorPrice,
                        null
                    )
                }
                controller.floorPrice = floorPrice
            } else {
                controller.floorPrice = 0.0
            }
        }
    }

    /**
     * A default or static value yields true, so the flag stays on until a remotely fetched value
     * says otherwise. It is evaluated once per controller, at construction.
     */
    val toponDotOpen: Boolean = FirebaseRemoteConfig.getInstance().getValue("lib_topon_dot_open")
        .let { if (it.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) it.asBoolean() else true }
}

/*
 * Builds the analytics parameter bundles for ad events. logAdRequest records when a request
 * starts, fills the shared params bundle with the request's details and logs "lib_ad_request" with
 * a copy of it. buildEventBundle then copies those params for a later event and adds the current
 * page, the network state and, when an ad is given, that ad's details. Call logAdRequest first so
 * later events carry the request fields. adHolder must be assigned before logAdRequest runs, and
 * before buildEventBundle runs with a non-null ad, because both read its sceneProvider.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils

import com.renrafen.lib.config.GlobalConfig

class AdRequestTracker {
    val context: Context = GlobalConfig.getInstance().getGlobalContext()

    /**
     * Base parameters written by logAdRequest; each event works on a copy, so keys added per event
     * never change this bundle.
     */
    val params = Bundle()

    var requestStartTime: Long = 0
    var lastLoadTime: Long = 0
    var lastShowTime: Long = 0
    var lastUnitId: String? = null
    var lastAdId: String? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var adHolder: AdManager2

    fun buildEventBundle(ad: Ad2?): Bundle {
        // Copying keeps the page, network and ad keys added below out of the shared params.
        val bundle = Bundle(params)
        Analytics.putParam("page", bundle, getPageName(ad))

        Analytics.putParam("net", bundle, NetworkUtils.getNetworkType(context))
        Analytics.putParam("net_available_1", bundle, NetworkUtils.isNetworkAvailable(context, 1).toString())
        Analytics.putParam("net_available_2", bundle, NetworkUtils.isNetworkAvailable(context, 2).toString())

        if (ad != null) {
            Analytics.putParam("platform", bundle, ad.getPlatform().toString())
            Analytics.putParam("placement_id", bundle, ad.getPlacementId())

            Analytics.putParam("scene", bundle, adHolder.sceneProvider.getScene())

            // Request details are only added when the ad belongs to a different request than the tracked one
            if (ad is AdInstance) {
                val adId = ad.getManager()?.adId ?: ""
                // An empty id, or one equal to lastAdId, adds nothing here. For example, lastAdId
                // "a" and adId "a" leave only the copied request fields.
                if (!TextUtils.isEmpty(adId) && !TextUtils.equals(adId, lastAdId)) {
                    val cachedAd = ad as CachedAd
                    Analytics.putParam("id", bundle, adId)
                    Analytics.putParam("conf_id", bundle, cachedAd.config.confId)
                    Analytics.putParam("ad_type", bundle, cachedAd.config.adType.toString())
                    Analytics.putParam("unit_id", bundle, cachedAd.unitId)
                    Analytics.putParam("load_method", bundle, cachedAd.config.loadMethod)
                    Analytics.putParam("unit_id_4_cache", bundle, adHolder.cacheUnitId)
                }
            }
        }
        return bundle
    }

    companion object {
        @JvmStatic
        fun logAdRequest(tracker: AdRequestTracker, event: AdConfigMarker) {
            // elapsedRealtime is monotonic and keeps counting during deep sleep, so wall-clock
            // changes do not affect the start time.
            tracker.requestStartTime = SystemClock.elapsedRealtime()

            val params = tracker.params
            val context = tracker.context
            Analytics.putParam("version", params, CommonUtils2.getSdkVersionTag())
            Analytics.putParam("app_id", params, event.appId)
            Analytics.putParam("id", params, tracker.lastAdId)
            Analytics.putParam("conf_id", params, event.confId)
            Analytics.putParam("ad_type", params, event.adType.toString())
            Analytics.putParam("unit_id", params, event.unitId)
            Analytics.putParam("load_method", params, event.loadMethod)
            Analytics.putParam("scene", params, tracker.adHolder.sceneProvider.getScene())
            Analytics.putParam("page", params, CommonUtils2.getCurrentActivityName())
            Analytics.putParam("net", params, NetworkUtils.getNetworkType(context))
            Analytics.putParam("net_available_1", params, NetworkUtils.isNetworkAvailable(context, 1).toString())
            Analytics.putParam("net_available_2", params, NetworkUtils.isNetworkAvailable(context, 2).toString())
            // The logged bundle is a snapshot, so later changes to params do not alter this event.
            val bundle = Bundle(params)
            Analytics.logEvent(bundle, "lib_ad_request")
        }

        // For these ad formats the page is the activity below the top one
        @JvmStatic
        fun getPageName(ad: Ad2?): String? {
            // A null ad casts to null, so the format check fails and the current activity is used.
            // With format 3 and the stack [Main, Ad], the result is "Main".
            if (listOf(3, 4, 8).contains((ad as CachedAd?)?.adFormat)) {
                val stack = ActivityLifecycleTracker.activities.toList()
                // With one activity or none, there is no activity below the top one, so the result
                // is null.
                if (stack.size > 1) {
                    return stack[stack.size - 2].javaClass.simpleName
                }
                return null
            }
            return CommonUtils2.getCurrentActivityName()
        }
    }
}

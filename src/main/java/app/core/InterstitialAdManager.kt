/*
 * Gates interstitial ads for placement "27854" behind a shared firstLoad flag and a 120000 ms
 * cooldown since lastShowTime. The first showAd call only sets the flag and tracks an event, so
 * nothing is requested or shown until showAd or resetLoadAdCondition has run once. After that,
 * calls inside the cooldown only track an event, and later ones hand the registry loader's result
 * to ConsentCallback.
 */
package app.core

import android.app.Activity

import com.renrafen.lib.weather.util.IInsertAd

import kotlin.jvm.internal.Ref

object InterstitialAdManager : IInsertAd {
    /**
     * 120000 ms is two minutes, so a show at t=0 blocks requests and shows until t exceeds 120000.
     */
    val intervalMillisLazy = lazy { 120000L }
    val loadState = AdManager()
    var lastShowTime = 0L
    var isShowing = false

    override fun requestAd(context: Activity, scene: String) {
        // Requests are skipped until firstLoad has been set by showAd or resetLoadAdCondition.
        if (!loadState.firstLoad) return
        if (System.currentTimeMillis() - lastShowTime > intervalMillisLazy.value) {
            loadState.loadAd(context, "27854", scene)
        }
    }

    override fun showAd(activity: Activity, scene: String) {
        if (!loadState.firstLoad) {
            loadState.firstLoad = true
            AnalyticsProvider.analytics().track(
                "inter_ad_show",
                arrayOf("scene" to scene, "with_insert_ads" to "2")
            )
            return
        }
        if (System.currentTimeMillis() - lastShowTime > intervalMillisLazy.value) {
            val onError = {}
            val onAdClose = {}

            val shownRef = Ref.BooleanRef()
            val loader = AdPlacementRegistry.placements["27854"]

            val consentCallback = ConsentCallback(onAdClose, loadState, activity, scene, onError, shownRef)

            if (loader == null) {
                consentCallback.onResult(false)
            } else {
                loader.showAd(activity, scene, false) { _, _, ad, _ ->
                    consentCallback.onResult(ad != null)
                }
            }

            // shownRef is read right after the show call, so lastShowTime moves only if it was set
            // before this point.
            if (shownRef.element) {
                lastShowTime = System.currentTimeMillis()
            }
        } else {
            AnalyticsProvider.analytics().track(
                "inter_ad_show",
                arrayOf("scene" to scene, "with_insert_ads" to "1")
            )
        }
    }

    override fun resetLoadAdCondition(activity: Activity) {
        loadState.firstLoad = true
    }
}

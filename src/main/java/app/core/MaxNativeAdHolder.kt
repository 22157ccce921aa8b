/*
 * Loads a MAX native ad through a MaxNativeAdLoader built with this holder's placement id and
 * context. Its listener forwards the first load result to dispatcher, keeps the rendered view in
 * adView and passes clicks to interactionListener. Readiness means only that adView is non-null.
 * destroyAd releases the loader and clears the view.
 */
package app.core

import android.app.Activity
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.lanbelor.ads.ad.listener.delegate.core.Action

/** A MAX native ad: [adView] is the loaded view the app places. */
class MaxNativeAdHolder(ownerController: AppLovinAdController) : AdDispatcher(ownerController) {
    var adView: View? = null

    val nativeAdLoader: MaxNativeAdLoader? = MaxNativeAdLoader(getPlacementId(), getContext()).apply {
        setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
                // Success and failure both set loaded, so only the first outcome is forwarded.
                if (loaded) return
                loaded = true
                trackingData.filledTime = System.currentTimeMillis()
                // view is nullable, so a success with a null view still counts as loaded but
                // leaves isAdReady false.
                adView = view
                dispatcher.onAdLoaded(this@MaxNativeAdHolder)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                if (loaded) return
                loaded = true
                val result = AdErrorResult(this@MaxNativeAdHolder, error.code, error.message)
                AdEventTracker(Action.IN, 0).onAdLoadFailed(this@MaxNativeAdHolder, result)
                dispatcher.onAdLoadFailed(this@MaxNativeAdHolder, result)
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                interactionListener.onAdClicked(this@MaxNativeAdHolder)
            }
        })
    }

    override fun isAdReady() = adView != null

    /** A native ad shows where the app places [adView]. */
    override fun show(activity: Activity) {
    }

    override fun destroyAd() {
        nativeAdLoader?.destroy()
        adView = null
        notifyDestroyed()
    }
}

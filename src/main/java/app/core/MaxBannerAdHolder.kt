/*
 * Wraps an AppLovin MAX banner view as an AdDispatcher. The view is created with this holder's
 * placement id and context, and it reports back here as its listener. Load outcomes go to
 * dispatcher, guarded by loaded. Display, click, hide and display-failure events go to
 * interactionListener. The ad counts as ready only once a load has arrived and the view has at
 * least one child.
 */
package app.core

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.lanbelor.ads.ad.listener.delegate.core.Action

/** A MAX banner: [bannerView] is the view the app places once it has loaded. */
class MaxBannerAdHolder(ownerController: AppLovinAdController) : AdDispatcher(ownerController), MaxAdViewAdListener {
    val bannerView = MaxAdView(getPlacementId(), getContext()).also { it.setListener(this) }

    override fun onAdLoaded(ad: MaxAd) {
        // Success and failure both set loaded, so only the first load outcome is forwarded and
        // later ones are ignored.
        if (loaded) return
        loaded = true
        trackingData.filledTime = System.currentTimeMillis()
        dispatcher.onAdLoaded(this)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        if (loaded) return
        loaded = true
        val result = AdErrorResult(this, error.code, error.message)
        // The failure is tracked as an IN event in mode 0 before the dispatcher hears of it.
        AdEventTracker(Action.IN, 0).onAdLoadFailed(this, result)
        dispatcher.onAdLoadFailed(this, result)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        onShown()
    }

    override fun onAdHidden(ad: MaxAd) = interactionListener.onAdClosed(this)

    override fun onAdClicked(ad: MaxAd) = interactionListener.onAdClicked(this)

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) =
        interactionListener.onAdShowFailed(this, AdErrorResult(this, error.code, error.message))

    override fun onAdExpanded(ad: MaxAd) {}

    override fun onAdCollapsed(ad: MaxAd) {}

    override fun isAdReady() = loaded && bannerView.childCount > 0

    /** A banner shows where the app places [bannerView]. */
    override fun show(activity: Activity) {
    }

    override fun destroyAd() {
        bannerView.destroy()
        notifyDestroyed()
    }
}

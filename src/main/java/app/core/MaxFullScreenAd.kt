/*
 * Wraps an AppLovin MAX interstitial or app-open ad behind AdDispatcher and acts as that ad's
 * MaxAdListener. Display events go to interactionListener, and load results go to dispatcher. The
 * kind set by the constructor picks the cast applied to ad in every method. The
 * AppLovinAdController constructor creates and listens to an interstitial at once. The
 * AdController2 constructor leaves ad null, so a MaxAppOpenAd must be assigned before isAdReady,
 * show or destroyAd are called.
 */
package app.core

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lanbelor.ads.ad.listener.delegate.core.Action

/** A MAX interstitial or app-open ad, and the listener of its SDK object. */
class MaxFullScreenAd : AdDispatcher, MaxAdListener {

    @JvmField val kind: Int
    @JvmField var ad: Any? = null

    /**
     * The app-open path creates no SDK object and registers no listener here.
     */
    constructor(ownerController: AdController2) : super(ownerController) {
        kind = AD_OPEN
    }

    constructor(ownerController: AppLovinAdController) : super(ownerController) {
        kind = AD_INTERSTITIAL
        val interstitialAd = MaxInterstitialAd(getPlacementId(), getContext())
        ad = interstitialAd
        // The listener is registered before any load, so load and display callbacks land on this
        // object.
        interstitialAd.setListener(this)
        val controller = this.ownerController
        (controller as AppLovinAdController).logDynamicBidFactor()
    }

    override fun isAdReady(): Boolean = when (kind) {
        AD_INTERSTITIAL -> (ad as MaxInterstitialAd).isReady
        else -> (ad as MaxAppOpenAd).isReady
    }

    override fun destroyAd() {
        when (kind) {
            AD_INTERSTITIAL -> {
                (ad as MaxInterstitialAd).destroy()
                notifyDestroyed()
            }
            else -> {
                (ad as MaxAppOpenAd).destroy()
                notifyDestroyed()
            }
        }
    }

    /**
     * The interstitial shows in the given activity. The app-open ad ignores activity and passes
     * the placement id to showAd.
     */
    override fun show(activity: Activity) = when (kind) {
        AD_INTERSTITIAL -> {
            (ad as MaxInterstitialAd).showAd(activity)
            Unit
        }
        else -> {
            (ad as MaxAppOpenAd).showAd(getPlacementId())
            Unit
        }
    }

    /**
     * Clicks go to the interaction listener.
     */
    override fun onAdClicked(ad: MaxAd) {
        interactionListener.onAdClicked(this)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        interactionListener.onAdShowFailed(this, AdErrorResult(this, error.code, error.message))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // Display goes through onShown rather than straight to interactionListener, unlike the
        // other display callbacks.
        onShown()
    }

    override fun onAdHidden(ad: MaxAd) {
        interactionListener.onAdClosed(this)
    }

    /**
     * The loaded flag is shared with onAdLoadFailed, so whichever callback arrives first wins and
     * later ones are ignored.
     */
    override fun onAdLoaded(ad: MaxAd) {
        if (loaded) return
        Logger3.log("AppLovinInterstitialAd -> MaxAd: revenue = " + ad.revenue, null)
        loaded = true
        // filledTime is stamped only on a successful load. A failed load leaves it unchanged.
        trackingData.filledTime = System.currentTimeMillis()
        dispatcher.onAdLoaded(this)
    }

    /**
     * Failure also sets loaded, so a success that arrives later is dropped. The error is recorded
     * by AdEventTracker before dispatcher is told.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        if (loaded) return
        loaded = true
        val result = AdErrorResult(this, error.code, error.message)
        AdEventTracker(Action.IN, 0).onAdLoadFailed(this, result)
        dispatcher.onAdLoadFailed(this, result)
    }

    private companion object {
        const val AD_INTERSTITIAL = 0
        const val AD_OPEN = 1
    }
}

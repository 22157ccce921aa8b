package app.core

import android.app.Activity
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinSdk
import com.lanbelor.ads.ad.listener.delegate.core.Action

/** An interstitial of the AppLovin SDK without MAX, and the listener of its dialog. */
class InterstitialAdController(ownerController: AppLovinAdController) : AdDispatcher(ownerController),
    AppLovinAdDisplayListener, AppLovinAdClickListener {

    var ad: AppLovinAd? = null
    val dialog: AppLovinInterstitialAdDialog =
        AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getContext()), getContext())

    /**
     * Ready only while an ad is held.
     */
    override fun isAdReady(): Boolean = ad != null

    init {
        // Listeners are attached once at construction, so every showing reports through this
        // controller.
        dialog.setAdDisplayListener(this)
        dialog.setAdClickListener(this)
    }

    /** Hears the SDK's load of [ad]; the first outcome wins, later ones are dropped. */
    val adLoadListener = object : AppLovinAdLoadListener {
        override fun adReceived(ad: AppLovinAd) {
            if (loaded) return
            loaded = true
            this@InterstitialAdController.ad = ad
            trackingData.filledTime = System.currentTimeMillis()
            dispatcher.onAdLoaded(this@InterstitialAdController)
        }

        override fun failedToReceiveAd(errorCode: Int) {
            if (loaded) return
            loaded = true
            val result = AdErrorResult(this@InterstitialAdController, errorCode, "failedToReceiveAd")
            AdEventTracker(Action.IN, 0).onAdLoadFailed(this@InterstitialAdController, result)
            dispatcher.onAdLoadFailed(this@InterstitialAdController, result)
        }
    }

    override fun show(activity: Activity) {
        dialog.showAndRender(ad)
    }

    override fun adDisplayed(ad: AppLovinAd) {
        onShown()
    }

    override fun adHidden(ad: AppLovinAd) = interactionListener.onAdClosed(this)

    override fun adClicked(ad: AppLovinAd) = interactionListener.onAdClicked(this)

    override fun destroyAd() {
        ad = null
        notifyDestroyed()
    }
}

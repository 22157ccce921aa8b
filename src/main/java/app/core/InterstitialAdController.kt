/*
 * Wraps one AppLovin interstitial dialog behind the AdDispatcher contract. The callback passed to
 * the load listener stores the loaded ad, which makes isAdReady true. show renders that ad, and
 * the dialog's display, hide and click callbacks become shown, closed and clicked events.
 */
package app.core

import android.app.Activity
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinSdk

/** An interstitial of the AppLovin SDK without MAX, and the listener of its dialog. */
class InterstitialAdController(ownerController: AppLovinAdController) : AdDispatcher(ownerController),
    AppLovinAdDisplayListener, AppLovinAdClickListener {

    var ad: AppLovinAd? = null
    val dialog: AppLovinInterstitialAdDialog =
        AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getContext()), getContext())

    override fun isAdReady(): Boolean = ad != null

    /**
     * This must stay below dialog, because initializers run in declaration order and dialog would
     * otherwise still be null here.
     */
    init {
        dialog.setAdDisplayListener(this)
        dialog.setAdClickListener(this)
    }

    /** Hears the SDK's load of [ad]. */
    val adLoadListener = AppLovinLoadListener(this) { ad = it }

    override fun show(activity: Activity) {
        // The dialog renders with the context it was created with; isAdReady tells whether ad is
        // set.
        dialog.showAndRender(ad)
    }

    override fun adDisplayed(ad: AppLovinAd) {
        onShown()
    }

    override fun adHidden(ad: AppLovinAd) = interactionListener.onAdClosed(this)

    override fun adClicked(ad: AppLovinAd) = interactionListener.onAdClicked(this)

    /**
     * Clearing ad makes isAdReady false before destruction is reported.
     */
    override fun destroyAd() {
        ad = null
        notifyDestroyed()
    }
}

package app.core

import android.app.Activity
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinSdk

class InterstitialAdController(ownerController: AppLovinAdController) : AdDispatcher(ownerController) {

    var ad: AppLovinAd? = null
    val dialog: AppLovinInterstitialAdDialog =
        AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context)

    /**
     * Ready only while an ad is held.
     */
    override val isReady: Boolean
        get() = ad != null

    init {
        // Listeners are attached once at construction, so every showing reports through this
        // controller.
        dialog.setAdDisplayListener(AdDisplayHandlers(this, 8))
        dialog.setAdClickListener(AdClickHandlers(this, 6))
    }

    val callbacks = AdEventHandlers(this, 2)

    override fun show(activity: Activity) {
        dialog.showAndRender(ad)
    }
}

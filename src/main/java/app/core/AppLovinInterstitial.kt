/*
 * Shows an AppLovin interstitial through a held dialog and reports a show failure through
 * AdShowEventDispatcher when no dialog is set; isReady depends only on whether an ad is held.
 */
package app.core

import android.app.Activity
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.applovin.sdk.AppLovinAd

class AppLovinInterstitial(controller: AdController2, private val adToken: String) : AdDispatcher(controller) {

    private val dismissTask = DismissTask(this, 1)

    private var dialog: AppLovinInterstitialAdDialog? = null
    private var ad: AppLovinAd? = null

    override fun isReady(): Boolean = ad != null


    override fun show(activity: Activity) {
        dialog?.apply {
            showAndRender(ad)
        } ?: let {
            AdShowEventDispatcher.onAdShowFailure(this, AdError2.create(this, "Ad is null"))
        }
    }

}

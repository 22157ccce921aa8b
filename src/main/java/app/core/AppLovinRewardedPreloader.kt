/*
 * Wraps an AppLovin incentivized interstitial for this placement. Readiness is asked of the SDK
 * object. Showing registers this class as the reward, display and click listener. Each callback
 * goes to the interaction listener, except display, which goes through onShown.
 */
package app.core

import android.app.Activity
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinSdk

/**
 * A rewarded ad of the AppLovin SDK without MAX: [incentivizedAd] preloads it, [preloadListener]
 * hears the load, and this hears its showing and reward.
 */
class AppLovinRewardedPreloader(owner: AppLovinAdController) : AdDispatcher(owner),
    AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdRewardListener {

    val incentivizedAd: AppLovinIncentivizedInterstitial =
        AppLovinIncentivizedInterstitial.create(getPlacementId(), AppLovinSdk.getInstance(getContext()))

    /**
     * The listener is tied to this dispatcher, so the first load outcome sets loaded and later
     * ones are dropped.
     */
    val preloadListener = AppLovinLoadListener(this)

    override fun isAdReady() = incentivizedAd.isAdReadyToDisplay

    /**
     * The null argument leaves the video playback listener unset.
     */
    override fun show(activity: Activity) = incentivizedAd.show(activity, this, null, this, this)

    override fun adDisplayed(ad: AppLovinAd) {
        onShown()
    }

    override fun adHidden(ad: AppLovinAd) = interactionListener.onAdClosed(this)

    override fun adClicked(ad: AppLovinAd) = interactionListener.onAdClicked(this)

    /**
     * The response map is ignored, so any verified reward triggers onAdRewarded.
     */
    override fun userRewardVerified(ad: AppLovinAd, response: Map<String, String>) =
        interactionListener.onAdRewarded(this)

    override fun destroyAd() = notifyDestroyed()
}

package app.core

import android.app.Activity
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinSdk
import com.lanbelor.ads.ad.listener.delegate.core.Action

/**
 * A rewarded ad of the AppLovin SDK without MAX: [incentivizedAd] preloads it, [preloadListener]
 * hears the load, and this hears its showing and reward.
 */
class AppLovinRewardedPreloader(owner: AppLovinAdController) : AdDispatcher(owner),
    AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdRewardListener {

    val incentivizedAd: AppLovinIncentivizedInterstitial =
        AppLovinIncentivizedInterstitial.create(getPlacementId(), AppLovinSdk.getInstance(getContext()))

    /** The first load outcome wins; later ones are dropped. */
    val preloadListener = object : AppLovinAdLoadListener {
        override fun adReceived(ad: AppLovinAd) {
            if (loaded) return
            loaded = true
            trackingData.filledTime = System.currentTimeMillis()
            dispatcher.onAdLoaded(this@AppLovinRewardedPreloader)
        }

        override fun failedToReceiveAd(errorCode: Int) {
            if (loaded) return
            loaded = true
            val result = AdErrorResult(this@AppLovinRewardedPreloader, errorCode, "failedToReceiveAd")
            AdEventTracker(Action.IN, 0).onAdLoadFailed(this@AppLovinRewardedPreloader, result)
            dispatcher.onAdLoadFailed(this@AppLovinRewardedPreloader, result)
        }
    }

    override fun isAdReady() = incentivizedAd.isAdReadyToDisplay

    override fun show(activity: Activity) = incentivizedAd.show(activity, this, null, this, this)

    override fun adDisplayed(ad: AppLovinAd) {
        onShown()
    }

    override fun adHidden(ad: AppLovinAd) = interactionListener.onAdClosed(this)

    override fun adClicked(ad: AppLovinAd) = interactionListener.onAdClicked(this)

    override fun userRewardVerified(ad: AppLovinAd, response: Map<String, String>) =
        interactionListener.onAdRewarded(this)

    override fun destroyAd() = notifyDestroyed()
}

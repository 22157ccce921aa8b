package app.core

import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.lanbelor.ads.ad.listener.delegate.core.Action

/**
 * Hears the AppLovin SDK's (without MAX) load of [owner]'s ad: the first outcome wins, later ones are
 * dropped; [received] keeps the ad before its fill is reported.
 */
class AppLovinLoadListener(private val owner: AdDispatcher, private val received: (AppLovinAd) -> Unit = {}) :
    AppLovinAdLoadListener {
    override fun adReceived(ad: AppLovinAd) {
        if (owner.loaded) return
        owner.loaded = true
        received(ad)
        owner.trackingData.filledTime = System.currentTimeMillis()
        owner.dispatcher.onAdLoaded(owner)
    }

    override fun failedToReceiveAd(errorCode: Int) {
        if (owner.loaded) return
        owner.loaded = true
        val result = AdErrorResult(owner, errorCode, "failedToReceiveAd")
        AdEventTracker(Action.IN, 0).onAdLoadFailed(owner, result)
        owner.dispatcher.onAdLoadFailed(owner, result)
    }
}

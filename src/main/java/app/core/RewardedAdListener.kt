package app.core

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/**
 * Forwards MAX rewarded-ad callbacks to the unit's load, event and stats listeners.
 */
class RewardedAdListener(
    val rewardedAd: RewardedAdUnit,
) : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        val jadCust = this.rewardedAd

        // loadHandled ensures only the first load or load failure is reported; later loads are
        // ignored while it stays true.
        if (jadCust.loadHandled.not()) {
            val mJadController = jadCust.controller
            // The ad is bound before the flag is set and before listeners run, so they see the
            // bound ad.
            AdDisplayHelper.bindAd(jadCust, mJadController as AppLovinAdController, ad)
            jadCust.loadHandled = true
            jadCust.loadListener.onLoad(jadCust)
            jadCust.statsListener.recordLoad(jadCust)
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        val jadCust = this.rewardedAd

        jadCust.eventListener.onShow(jadCust)
        jadCust.statsListener.recordShow(jadCust)
        val analytics = AdAnalytics2.instance
        analytics.record(jadCust)
        AdLifecycle.onShown(jadCust, ad.networkName)
    }

    override fun onAdHidden(ad: MaxAd) {
        val jadCust = this.rewardedAd
        jadCust.eventListener.onClose(jadCust)
    }

    override fun onAdClicked(ad: MaxAd) {
        val jadCust = this.rewardedAd
        jadCust.eventListener.onClick(jadCust)
        jadCust.statsListener.recordClick(jadCust)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val jadCust = this.rewardedAd
        if (jadCust.loadHandled.not()) {
            // Failure also sets the flag, so a load arriving after a failure is not reported.
            jadCust.loadHandled = true
            jadCust.loadListener.onLoadError(
                jadCust,
                AdError2(jadCust, error.code, error.message)
            )
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        val jadCust = this.rewardedAd

        jadCust.eventListener.onShowError(
            jadCust,
            AdError2(jadCust, error.code, error.message)
        )
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        // The reward goes only to the event listener and is not recorded in stats.
        val listener = this.rewardedAd.eventListener
        listener.onReward(this.rewardedAd)
    }
}

package app.core

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.lanbelor.ads.ad.listener.delegate.core.Action

/**
 * Forwards MAX rewarded-ad callbacks to the ad's load and interaction listeners.
 */
class RewardedAdListener(
    val rewardedAd: RewardedAdHolder,
) : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        val jadCust = this.rewardedAd

        // loaded ensures only the first load or load failure is reported; later loads are
        // ignored while it stays true.
        if (jadCust.loaded.not()) {
            // The fill time is set before the flag and before listeners run, so they see it.
            jadCust.trackingData.filledTime = System.currentTimeMillis()
            jadCust.loaded = true
            jadCust.loadListener.onAdLoaded(jadCust)
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        val jadCust = this.rewardedAd

        jadCust.onShown()
    }

    override fun onAdHidden(ad: MaxAd) {
        val jadCust = this.rewardedAd
        jadCust.interactionListener.onAdClosed(jadCust)
    }

    override fun onAdClicked(ad: MaxAd) {
        val jadCust = this.rewardedAd
        jadCust.interactionListener.onAdClicked(jadCust)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val jadCust = this.rewardedAd
        if (jadCust.loaded.not()) {
            // Failure also sets the flag, so a load arriving after a failure is not reported.
            jadCust.loaded = true
            val result = AdErrorResult(jadCust, error.code, error.message)
            AdEventTracker(Action.IN, 0).onAdLoadFailed(jadCust, result)
            jadCust.loadListener.onAdLoadFailed(jadCust, result)
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        val jadCust = this.rewardedAd

        jadCust.interactionListener.onAdShowFailed(
            jadCust,
            AdErrorResult(jadCust, error.code, error.message)
        )
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        // The reward goes only to the interaction listener.
        val listener = this.rewardedAd.interactionListener
        listener.onAdRewarded(this.rewardedAd)
    }
}

package app.core

import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd

/** A MAX rewarded ad: [ad] holds the SDK's ad object, RewardedAdListener hears it. */
class RewardedAdHolder(ownerController: AdController2) : AdDispatcher(ownerController) {
    /** Set by the controller before the load starts. */
    @JvmField
    var ad: Any? = null

    override fun isAdReady() = (ad as MaxRewardedAd).isReady

    override fun show(activity: Activity) = (ad as MaxRewardedAd).showAd(activity)

    override fun destroyAd() {
        (ad as MaxRewardedAd).destroy()
        notifyDestroyed()
    }
}

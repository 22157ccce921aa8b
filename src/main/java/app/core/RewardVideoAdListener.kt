/*
 * Adapts reward-video callbacks from the ad SDK to the owning AdInstance. Reward, show, click,
 * close and show-failure events reach its interaction listener, shown and clicked also reach its
 * event reporter, and load outcomes go to its event dispatcher. The owner's resultHandled flag
 * lets only the first load success or failure through, so later load callbacks are dropped.
 * Callbacks for repeat rewards, repeat plays, play end, reward failure, download confirmation and
 * deeplinks do nothing.
 */
package app.core

import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoExListener

class RewardVideoAdListener(val owner: AdInstance) : ATRewardVideoExListener {
    override fun onReward(mAdInfo: ATAdInfo) {
        owner.interactionListener.onRewarded(owner)
    }

    override fun onRewardFailed(entity: ATAdInfo) {

    }

    override fun onAgainReward(mAdInfo: ATAdInfo) {

    }

    override fun onAgainRewardFailed(entity: ATAdInfo) {

    }

    override fun onRewardedVideoAdPlayStart(mAdInfo: ATAdInfo) {
        owner.interactionListener.onShown(owner)
        owner.eventReporter.reportShown(owner)
    }

    override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo) {

    }

    override fun onRewardedVideoAdPlayFailed(
        mAdError: AdError,
        mAdInfo: ATAdInfo
    ) {
        var code = -1
        try {
            // If converting the SDK's code to Int throws, the code stays -1 and the failure is
            // still reported with the description.
            code = mAdError.code.toInt()
        } catch (e: Exception) {
        }
        owner.interactionListener.onShowFailed(owner, AdError2(owner, code,mAdError.desc))
    }

    override fun onRewardedVideoAdClosed(mAdInfo: ATAdInfo) {
        owner.interactionListener.onClosed(owner)
    }

    override fun onRewardedVideoAdPlayClicked(mAdInfo: ATAdInfo) {
        owner.interactionListener.onClicked(owner)
        owner.eventReporter.reportClicked(owner)
    }

    override fun onRewardedVideoAdLoaded() {
        // Shares resultHandled with onRewardedVideoAdFailed, so a load success after a failure, or
        // a second success, is ignored.
        if (owner.resultHandled) return
        owner.resultHandled = true

        owner.eventDispatcher.onLoaded(owner)
        owner.eventReporter.reportLoaded(owner)
    }

    override fun onRewardedVideoAdFailed(errorCode: AdError) {
        if (owner.resultHandled) return
        var code = -1
        try {
            code = errorCode.code.toInt()
        } catch (e: Exception) {
        }
        // The flag is set before dispatch, so a failure callback arriving during dispatch is
        // dropped.
        owner.resultHandled = true
        owner.eventDispatcher.onLoadFailed(
            owner,
            AdError2(owner, code, errorCode.desc)
        )
    }

    override fun onRewardedVideoAdAgainPlayStart(entity: ATAdInfo) {

    }

    override fun onRewardedVideoAdAgainPlayEnd(entity: ATAdInfo) {

    }

    override fun onRewardedVideoAdAgainPlayFailed(errorCode: AdError, info: ATAdInfo?) {

    }

    override fun onRewardedVideoAdAgainPlayClicked(entity: ATAdInfo) {

    }

    override fun onDownloadConfirm(context: Context?, adInfo: ATAdInfo, info: ATNetworkConfirmInfo?) {

    }

    override fun onDeeplinkCallback(adInfo: ATAdInfo, isSuccess: Boolean) {

    }
}

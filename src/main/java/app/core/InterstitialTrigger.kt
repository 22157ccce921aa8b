/*
 * Adapts one interstitial placement and scene's AdCallback to AdListener4. Load start and load end
 * pass straight through, and a dismiss becomes onAdClosed(false). A show result either toasts the
 * failure and closes, or toasts the time since helper.lastRequestTime.
 */
package app.core

import android.app.Activity

/** Turns a placement's show events into [listener]'s calls, with the show/fail toasts. */
class InterstitialTrigger(
    private val listener: AdListener4,
    private val helper: InterstitialAdHelper,
    private val activity: Activity,
    private val adPlacementId: String,
    private val scene: String,
) : AdCallback {
    override fun onShowResult(placementId: String, childPlacementId: String?, ad: AdDispatcher?, reason: String?) {
        if (ad == null) {
            InterstitialAdHelper.showLoadFailedToast(helper, activity, adPlacementId, scene)
            listener.onAdClosed(false)
        } else {
            // On success no listener call is made here.
            InterstitialAdHelper.showLoadDurationToast(helper, activity, adPlacementId, scene, helper.lastRequestTime)
        }
    }

    override fun onLoadStarted() = listener.onLoadStarted()

    override fun onAdLoaded() = listener.onAdLoaded()

    override fun onAdDismissed() = listener.onAdClosed(false)
}

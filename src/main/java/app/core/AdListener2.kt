package app.core

/**
 * A placement's show callback that hands every callback on to [listener], when there is one;
 * subclasses add their own work to the show result ([onTrigger]).
 */
open class AdListener2(private val listener: AdCallback?) : AdCallback {
    final override fun onShowResult(placementId: String, childPlacementId: String?, ad: AdDispatcher?, reason: String?) =
        onTrigger(placementId, childPlacementId, ad, reason)

    /** [scene] is the child placement id the ad was asked for. */
    open fun onTrigger(placementId: String, scene: String?, ad: AdDispatcher?, reason: String?) {
        listener?.onShowResult(placementId, scene, ad, reason)
    }

    override fun onLoadStarted() {
        listener?.onLoadStarted()
    }

    override fun onAdLoaded() {
        listener?.onAdLoaded()
    }

    override fun onAdImpression() {
        listener?.onAdImpression()
    }

    override fun onAdClick() {
        listener?.onAdClick()
    }

    override fun onAdDismissed() {
        listener?.onAdDismissed()
    }

    override fun onAdError(error: AdErrorResult) {
        listener?.onAdError(error)
    }
}

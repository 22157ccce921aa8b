package app.core

/**
 * Forwards [AdInteractionListener] callbacks to [mInteractionListener]
 * and to the external [adCallback].
 */
class AdInteractionForwarder(
    val adCallback: AdCallback?
) : AdInteractionListener {
    /**
     * Must be assigned before the first callback, or that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mInteractionListener: AdInteractionListener
    override fun onAdShown(ad: AdDispatcher) {
        mInteractionListener.onAdShown(ad)
        // adCallback may be null; events are then forwarded only to
        // mInteractionListener.
        adCallback?.onAdImpression()
    }

    override fun onAdClosed(ad: AdDispatcher) {
        mInteractionListener.onAdClosed(ad)
        adCallback?.onAdDismissed()
    }

    override fun onAdClicked(ad: AdDispatcher) {
        mInteractionListener.onAdClicked(ad)
        adCallback?.onAdClick()
    }

    override fun onAdShowFailed(ad: AdDispatcher, error: AdErrorResult) {
        mInteractionListener.onAdShowFailed(ad, error)
        adCallback?.onAdError(error)
    }

    override fun onAdRewarded(ad: AdDispatcher) {
        mInteractionListener.onAdRewarded(ad)
    }
}

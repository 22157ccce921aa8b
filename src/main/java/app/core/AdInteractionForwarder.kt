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
    override fun onAdImpression(ad: Ad2) {
        mInteractionListener.onAdImpression(ad)
        // Impression and failure use !!, so adCallback must be non-null whenever these two events
        // can arrive.
        adCallback!!.onAdImpression()
    }

    override fun onAdDismissed(ad: Ad2) {
        mInteractionListener.onAdDismissed(ad)
        adCallback?.onAdDismissed()
    }

    override fun onAdClicked(ad: Ad2) {
        mInteractionListener.onAdClicked(ad)
        adCallback?.onAdClick()
    }

    override fun onAdClosed() {
        mInteractionListener.onAdClosed()
    }

    override fun onAdFailed(ad: Ad2, error: AdErrorResult) {
        mInteractionListener.onAdFailed(ad, error)
        adCallback!!.onAdError(error)
    }

    override fun onAdLoaded(ad: Ad2) {
        mInteractionListener.onAdLoaded(ad)
    }
}

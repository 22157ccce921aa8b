/*
 * Forwards every ad callback it receives, unchanged, to the wrapped AdLoadListener, so that
 * listener can be used where an AdInteractionListener is expected.
 */
package app.core

internal class DelegatingAdListener(private val originalListener: AdLoadListener) : AdInteractionListener {
    override fun onAdLoaded(ad: Ad2) {
        originalListener.onAdLoaded(ad)
    }

    override fun onAdClicked(ad: Ad2) {
        originalListener.onAdClicked(ad)
    }

    override fun onAdClosed(ad: Ad2) {
        originalListener.onAdClosed(ad)
    }

    /**
     * The impression callback carries no ad, so only the bare event is passed on.
     */
    override fun onAdImpression() {
        originalListener.onAdImpression()
    }

    override fun onAdFailed(ad: Ad2, adError: AdError2) {
        originalListener.onAdFailed(ad, adError)
    }

    override fun onAdRewarded(ad: Ad2) {
        originalListener.onAdRewarded(ad)
    }
}

package app.core

/** Hears what happens to a loaded ad once it is shown. */
interface AdInteractionListener {
    fun onAdShown(ad: AdDispatcher) {}

    fun onAdClicked(ad: AdDispatcher) {}

    fun onAdClosed(ad: AdDispatcher) {}

    fun onAdShowFailed(ad: AdDispatcher, error: AdErrorResult) {}

    /** A rewarded ad granted its reward. */
    fun onAdRewarded(ad: AdDispatcher) {}
}

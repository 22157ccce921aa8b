package app.core

/** Hears a placement's show request: whether an ad was shown, and what the shown ad does. */
fun interface AdCallback {
    /** [ad] is null when nothing could be shown, and [reason] says why. */
    fun onShowResult(placementId: String, childPlacementId: String?, ad: AdDispatcher?, reason: String?)

    /** No ad was ready; the request now waits for the placement's load. */
    fun onLoadStarted() {}

    /** The awaited ad has loaded and is about to be shown. */
    fun onAdLoaded() {}

    fun onAdImpression() {}

    fun onAdClick() {}

    fun onAdDismissed() {}

    fun onAdError(error: AdErrorResult) {}
}

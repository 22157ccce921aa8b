package app.core

/** Hears a placement's preload and tells those waiting for it when it fails. */
class PreloadListener(private val placement: PlacementAdLoader) : AdLoadListener {
    override fun onAdLoaded(ad: AdDispatcher) {
        placement.logDebug("preload success")
    }

    override fun onAdLoadFailed(source: Any?, error: AdErrorResult) {
        placement.logDebug("preload failed: $error")
        placement.onLoadFailed(error.message)
    }
}

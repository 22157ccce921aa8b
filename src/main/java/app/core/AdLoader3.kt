package app.core

import android.app.Activity

/**
 * A show request that found no ready ad: it waits for the placement's load and shows the ad when
 * it arrives, or reports the failure. [release] drops the request.
 */
class AdLoader3(
    private val placement: PlacementAdLoader,
    private val activity: Activity,
    private val childPlacementId: String?,
    private val callback: AdCallback,
) {
    var released = false
        private set

    init {
        placement.pendingLoaders.add(this)
        callback.onLoadStarted()
    }

    fun onAdCached() {
        if (released) return
        release()
        callback.onAdLoaded()
        val ad = placement.adCache.getAdAndRemove(placement.placementId, placement.cacheStrategy, false)
        placement.showLoadedAd(activity, childPlacementId, ad, callback)
    }

    fun onLoadFailed(reason: String?) {
        if (released) return
        release()
        callback.onShowResult(placement.placementId, childPlacementId, null, reason)
    }

    /** Stops waiting: shows a ready ad now, or reports that none could be shown. */
    fun show() {
        check(!released) { "Only can be called when state is waiting" }
        release()
        val ad = placement.adCache.getAdAndRemove(placement.placementId, placement.cacheStrategy, false)
        placement.showLoadedAd(activity, childPlacementId, ad, callback)
    }

    fun release() {
        released = true
        placement.pendingLoaders.remove(this)
    }
}

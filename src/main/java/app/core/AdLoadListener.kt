package app.core

/** Hears the load of a placement's ads: the request, each loaded ad, and failures. */
interface AdLoadListener {
    fun onRequestCreated(cacheConfig: AdCacheConfig?, request: AdConfig) {}

    fun onAdRequest(ad: AdDispatcher) {}

    fun onAdLoaded(ad: AdDispatcher) {}

    fun onAdLoadFailed(source: Any?, error: AdErrorResult) {}
}

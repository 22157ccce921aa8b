package app.core

/** Keeps each ad a placement's load brings in the placement's cache. */
class CacheAdListener(private val placement: PlacementAdLoader) : AdLoadListener {
    override fun onAdLoaded(ad: AdDispatcher) {
        placement.onAdCached(ad)
    }
}

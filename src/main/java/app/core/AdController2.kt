package app.core

/** One platform's ad unit in a placement's chain: loads it and reports back to [adListener]. */
abstract class AdController2(@JvmField val adManager: AdManager2, @JvmField val adConfig: AdConfig) : ImpressionEvent {
    /** Every controller of the chain, this one included. */
    @JvmField
    var controllers: List<AdController2> = emptyList()

    @JvmField
    var weight = 1.0

    /** The lowest ecpm a price-hike strategy asks of this unit's next load; 0.0 for none. */
    @JvmField
    var floorPrice = 0.0

    /** Told of this unit's load; the strategy sets it before loadAd. */
    @JvmField
    var adListener: AdLoadListener = adManager.loadListener

    val platform: Int get() = adConfig.platformId
    val adPlatform: Int get() = adConfig.platformId
    val adFormat: Int get() = adConfig.adType
    val placementId: String get() = adConfig.placementId ?: ""
    val step: Int get() = adConfig.step

    /** Its ads' load failures are reported on it. */
    override val trackingData = AdTrackingData(this)

    abstract fun loadAd()
}

package app.core

/** What a platform controller needs to load one ad unit; built by [AdConfigRequest]. */
open class AdConfig(builder: AdConfigRequest) {
    @JvmField val adType: Int = builder.adType
    @JvmField val appId: String? = builder.appId
    @JvmField val placementId: String? = builder.placementId
    @JvmField val platformId: Int = builder.platformId
    /** The amber placement (unit) this ad is loaded for. */
    @JvmField val unitId: String? = builder.unitId
    @JvmField val configId: String? = builder.configId
    @JvmField val loadMethod: Int = builder.loadMethod
    @JvmField val originLoadMethod: Int = builder.originLoadMethod
    @JvmField val cacheConfig: AdCacheConfig? = builder.cacheConfig
    @JvmField val bannerSize: Int = builder.bannerSize
    /** The entry's configured ecpm, 0 when none is given. */
    @JvmField val ecpm: Double = builder.ecpm
}

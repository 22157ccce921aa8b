package app.core

/** Builds an [AdConfig]; a copy of [from] when given. */
class AdConfigRequest(from: AdConfig? = null) {
    @JvmField var adType: Int = from?.adType ?: 0
    @JvmField var appId: String? = from?.appId
    @JvmField var placementId: String? = from?.placementId
    @JvmField var platformId: Int = from?.platformId ?: 0
    @JvmField var unitId: String? = from?.unitId
    @JvmField var configId: String? = from?.configId
    @JvmField var loadMethod: Int = from?.loadMethod ?: 0
    @JvmField var originLoadMethod: Int = from?.originLoadMethod ?: 0
    @JvmField var cacheConfig: AdCacheConfig? = from?.cacheConfig
    @JvmField var bannerSize: Int = from?.bannerSize ?: 0
    @JvmField var ecpm: Double = from?.ecpm ?: 0.0
}

package app.core

/** Test switches of the ad SDK, set by [AdDebugReceiver]. */
class AdConfig2 {
    /** Test switch "disable_ads_cache". */
    @Volatile
    var disableAdsCache = false

    companion object {
        @JvmField
        val instance = AdConfig2()
    }
}

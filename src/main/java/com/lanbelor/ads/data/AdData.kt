package com.lanbelor.ads.data

/** One ad unit of a placement's chain: a platform (50002 AdMob, 50027 AppLovin...) and its ids. */
class AdData {
    var platform: Int = 0
    var appId: String? = null
    var placementId: String? = null
    var extraData: ExtraData? = null

    /** The unit's configured ecpm, 0 when none is given. */
    val ecpm: Double
        get() = extraData?.ecpm?.toDoubleOrNull() ?: 0.0

    override fun toString() = "AdData(platform=$platform, placementId=$placementId, ecpm=$ecpm)"
}

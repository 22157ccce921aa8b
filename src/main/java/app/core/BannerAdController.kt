package app.core

import com.lanbelor.ads.avazusdk.banner.AdSize

class BannerAdController : AdTracker {
    /**
     * Set to 0 by the AdBannerOwner constructor (the avazu banner), and destroyAd branches on it.
     */
    private val kind: Int
    private var adView: Any? = null

    constructor(owner: AdBannerOwner) : super(owner) {
        kind = 0
        AdLog.d(
            StringBuilder(BannerAdController::class.java.simpleName)
                .append("initAd==>PlatformAppId ")
                .append(platformAppId)
                .append(" PlatformAdUnitId ")
                .append(platformAdUnitId)
                .append(" SdkAppId ")
                .append(sdkAppId)
                .append(" SdkPlacementId ")
                .append(sdkPlacementId)
                .toString()
        )
        // 1003 selects the 250 height banner, everything else the 50 height one
        val adSize = when (adFormat) {
            1001 -> AdSize.BANNER_HEIGHT_50
            1003 -> AdSize.BANNER_HEIGHT_250
            else -> AdSize.BANNER_HEIGHT_50
        }
        adView?.let {
            (it as com.lanbelor.ads.avazusdk.banner.AdView).destroy()
            adView = null
        }
        val av = com.lanbelor.ads.avazusdk.banner.AdView(context(), sdkAppId, sdkPlacementId, adSize)
        adView = av
        av.setAdListener(MultiEventAdapter(this, 13))
    }

    override fun destroyAd() {
        when (kind) {
            0 -> {
                (adView as? com.lanbelor.ads.avazusdk.banner.AdView)?.destroy()
                // destroyBase runs only after the SDK view is destroyed.
                destroyBase()
            }
        }
    }
}

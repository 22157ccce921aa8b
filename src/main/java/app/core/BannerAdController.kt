package app.core

import android.view.View
import android.widget.FrameLayout
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdkUtils
import com.lanbelor.ads.avazusdk.banner.AdSize

class BannerAdController : AdTracker {
    /**
     * Set to 0 by the AdBannerOwner constructor and 1 by the AppLovinAdController one, and
     * destroyAd branches on it.
     */
    private val kind: Int
    private var container: FrameLayout? = null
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

    constructor(owner: AppLovinAdController) : super(owner) {
        kind = 1
        container = FrameLayout(context())
        // 1003 selects MREC here too, and every other format gets the standard banner.
        val sdkSize = if (adFormat == 1003) AppLovinAdSize.MREC else AppLovinAdSize.BANNER
        val avView = AppLovinAdView(sdkSize, context())
        adView = avView
        // The pixel height follows the chosen size: the MREC height for 1003, otherwise 50 dp.
        val heightPx = AppLovinSdkUtils.dpToPx(context(), when (adFormat) {
            1003 -> AppLovinAdSize.MREC.getHeight()
            else -> 50
        })
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the ad is centred in the container.
        avView.setLayoutParams(FrameLayout.LayoutParams(-2, heightPx, 17))
        container?.addView(adView as View)
        avView.setAdLoadListener(AdLoadCallback(this, 0))
        avView.setAdClickListener(AdRevenueListener(this, 4))
    }

    override fun destroyAd() {
        when (kind) {
            0 -> {
                (adView as? com.lanbelor.ads.avazusdk.banner.AdView)?.destroy()
                // In both branches destroyBase runs only after the SDK view is destroyed.
                destroyBase()
            }
            else -> {
                (adView as AppLovinAdView).destroy()
                destroyBase()
            }
        }
    }
}

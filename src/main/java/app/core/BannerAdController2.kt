/*
 * Wraps one banner view from one of three ad networks behind a single controller, and the
 * constructor that runs picks the network. Each constructor fixes bannerType, builds adView and
 * sets bannerContainer. destroyAd relies on bannerType to cast adView back to the right class, so
 * these three fields must stay in step. For the two FrameLayout-based kinds, the ad view is added
 * to the container and sized from adSizeType.
 */
package app.core

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.amazon.device.ads.DTBAdView
import com.anythink.banner.api.ATBannerView
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils

class BannerAdController2 : AdEventSink, IBannerAdController {

    // Bid info string for the Amazon banner, the FrameLayout container otherwise
    val bannerContainer: Any
    /**
     * DTBAdView when bannerType is 0, MaxAdView when 1, ATBannerView when 2.
     */
    val adView: ViewGroup
    val bannerType: Int

    constructor(owner: AdController2, bidInfo: String) : super(owner) {
        bannerType = 0
        bannerContainer = bidInfo

        val listener = AdCallbackAdapter(this, 3)
        adView = DTBAdView(getAdContext(), listener).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    constructor(owner: MultiPlatformAdController) : super(owner) {
        bannerType = 2
        bannerContainer = FrameLayout(getAdContext())
        adView = ATBannerView(getAdContext()).apply {
            setPlacementId(this@BannerAdController2.getPlacementId())

            // An adSizeType of 1003 gives a 300x250 dp view, and any other value gives a
            // full-width view 50 dp high, both centered in the container.
            if (adSizeType == 1003) {
                layoutParams =
                    FrameLayout.LayoutParams(dpToPx(getAdContext(), 300), dpToPx(getAdContext(), 250), Gravity.CENTER)
            } else {
                layoutParams = FrameLayout.LayoutParams(-1, dpToPx(getAdContext(), 50), Gravity.CENTER)
            }

            (bannerContainer as ViewGroup).addView(this)

            setBannerAdListener(AtBannerListener(this@BannerAdController2))
            setAdRevenueListener(AdRevenueListener(this@BannerAdController2, 29))
        }
    }

    constructor(owner: AppLovinAdController) : super(owner) {
        bannerType = 1

        bannerContainer = FrameLayout(getAdContext())
        // The same adSizeType check also chooses MREC over BANNER, so the requested format matches
        // the view size set below.
        adView = MaxAdView(
            getPlacementId(),
            if (adSizeType == 1003) MaxAdFormat.MREC else MaxAdFormat.BANNER,
            (ownerController as AdControllerBase).adConfig.getContext()
        ).apply {
            if (adSizeType == 1003) {
                layoutParams = FrameLayout.LayoutParams(
                    AppLovinSdkUtils.dpToPx(getAdContext(), 300),
                    AppLovinSdkUtils.dpToPx(getAdContext(), 250), Gravity.CENTER
                )
            } else {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AppLovinSdkUtils.dpToPx(getAdContext(), 50), Gravity.CENTER
                )
            }

            (bannerContainer as ViewGroup).addView(this)

            setListener(AppLovinAdListener(this@BannerAdController2))
            (ownerController as AppLovinAdController).logDynamicBidFactor()
        }
    }

    override fun getTrackListener(): AdResult {
        return when (bannerType) {
            0 -> adTrackListener
            1 -> adTrackListener
            else -> adTrackListener
        }
    }

    /**
     * Each branch releases the network view before onDestroyed. For type 2, the container is
     * emptied before the view is destroyed.
     */
    override fun destroyAd() {
        when (bannerType) {
            0 -> {
                (adView as DTBAdView).destroy()
                onDestroyed()
            }

            1 -> {
                (adView as MaxAdView).destroy()
                onDestroyed()
            }

            else -> {
                val view = adView as ATBannerView
                view.setBannerAdListener(null)
                view.setBannerAdListener(null)
                (bannerContainer as FrameLayout).removeAllViews()
                view.destroy()
                onDestroyed()
            }
        }
    }

    companion object {
        /**
         * Rounds to the nearest pixel, e.g. 50 dp at density 2.75 is 137.5, plus 0.5, truncated to
         * 138. A null context, or one without resources, gives 0.
         */
        @JvmStatic
        fun dpToPx(context: Context?, dp: Int): Int {
            val density = context?.resources?.displayMetrics?.density ?: return 0
            return (dp * density + 0.5f).toInt()
        }
    }
}

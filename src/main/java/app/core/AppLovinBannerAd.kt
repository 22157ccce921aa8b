package app.core

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.applovin.adview.AppLovinAdView
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdkUtils

/**
 * A banner of the AppLovin SDK without MAX, and the listener of its view: [container] holds
 * [bannerView] and is the view the app places once it has loaded.
 */
class AppLovinBannerAd(owner: AppLovinAdController) : AdDispatcher(owner), AppLovinAdClickListener {
    val container: FrameLayout
    val bannerView: AppLovinAdView
    private var ad: AppLovinAd? = null

    init {
        val adFormat = owner.adConfig.bannerSize
        container = FrameLayout(getContext())
        // 1003 selects MREC here too, and every other format gets the standard banner.
        val sdkSize = if (adFormat == 1003) AppLovinAdSize.MREC else AppLovinAdSize.BANNER
        val avView = AppLovinAdView(sdkSize, getContext())
        bannerView = avView
        // The pixel height follows the chosen size: the MREC height for 1003, otherwise 50 dp.
        val heightPx = AppLovinSdkUtils.dpToPx(getContext(), when (adFormat) {
            1003 -> AppLovinAdSize.MREC.getHeight()
            else -> 50
        })
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the ad is centred in the container.
        avView.setLayoutParams(FrameLayout.LayoutParams(-2, heightPx, 17))
        container.addView(bannerView as View)
        avView.setAdLoadListener(AppLovinLoadListener(this) { ad = it })
        avView.setAdClickListener(this)
    }

    override fun adClicked(ad: AppLovinAd) = interactionListener.onAdClicked(this)

    override fun isAdReady() = ad != null

    /** A banner shows where the app places [container]. */
    override fun show(activity: Activity) {
    }

    override fun destroyAd() {
        bannerView.destroy()
        notifyDestroyed()
    }
}

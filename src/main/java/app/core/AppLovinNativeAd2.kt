/*
 * Wraps an AppLovin MAX native ad. Construction builds a MaxNativeAdLoader for the inherited
 * placementId and connects the load and revenue listeners back to this object. Rendering goes
 * through the loader of the NativeAdBinder's ad. Destroy releases the stored MaxAd through this
 * object's own loader.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader

internal class AppLovinNativeAd2(
    controller: AppLovinAdController
) : BaseAd(controller) {
    private val renderer = NativeAdBinder(
        controller, this
    )

    private var maxAd: MaxAd? = null

    private val nativeAdLoader: MaxNativeAdLoader

    init {
        Logger3.info("AppLovinNativeAd==> init ad")

        // The inherited placementId is read once, so the log line and the loader use the same
        // value.
        val placementId = placementId

        Logger3.info("AppLovinNativeAd==>placementId = $placementId")
        nativeAdLoader = MaxNativeAdLoader(placementId, appContext).apply {
            setNativeAdListener(AppLovinNativeAdListener(this@AppLovinNativeAd2))
            setRevenueListener(AdRevenueListener(this@AppLovinNativeAd2, 7))

            controller.logDynamicBidFactor()
        }
    }

    override fun createAdView(): View {
        val context = appContext
        Logger3.debug("AppLovinAdRender==>createAdView")
        LayoutInflater.from(context)
        throw NullPointerException()
    }

    /**
     * A null view is passed to render, so the adView argument is not used here, and the method
     * always returns null.
     */
    override fun renderAdView(adView: View?): EventReporter? {
        val ad = renderer.nativeAd
        if (ad.nativeAdLoader != null) {
            ad.nativeAdLoader.render(null, ad.maxAd)
        }

        return null
    }

    override fun destroy() {
        nativeAdLoader.destroy(maxAd)
    }
}

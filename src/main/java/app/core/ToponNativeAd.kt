/*
 * Wraps a TopOn native ad as a BaseAd. Construction builds the render holder and an ATNative for
 * the placement. createAdView inflates a container and stores its native view and self-render view
 * in the holder. renderAdView then fills and prepares the holder's ad. destroy detaches the
 * listeners and destroys the loaded ad.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.ATNativeView
import com.anythink.nativead.api.NativeAd
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.topon.R

class ToponNativeAd(adController: MultiPlatformAdController) : BaseAd(adController) {
    private val atNative: ATNative?
    private val nativeAdRender: NativeAdHolder
    var nativeAd: NativeAd? = null

    init {
        // The ad params must carry a view binder
        val viewBinder: Any = adParams.viewBinder
        nativeAdRender = NativeAdHolder(adController, this)
        Logger3.info("ToponNativeAd==> init ad")
        Logger3.info("ToponNativeAd==>placementId = " + placementId)
        atNative = ATNative(appContext, placementId, MultiCallback(this, 21))
    }

    override fun createAdView(): View {
        val context = appContext
        val holder = nativeAdRender
        Logger3.debug("ToponAdRender==>createAdView")
        val view = LayoutInflater.from(context).inflate(R.layout.layout_topon_native_container, null, false)
        holder.nativeView = view.findViewById<ATNativeView>(R.id.native_ad_view)
        holder.view = view.findViewById(R.id.native_selfrender_view)
        return view
    }

    /**
     * Always returns null. It does nothing unless the holder's ad has a nativeAd and the holder
     * has a native view, which createAdView sets.
     */
    override fun renderAdView(view: View?): EventReporter? {
        val holder = nativeAdRender
        val nativeAd1 = holder.ad.nativeAd
        if (nativeAd1 == null) {
            return null
        }
        // Clears views left from an earlier render before rendering again.
        holder.nativeView?.removeAllViews()
        val nativeView: ATNativeView? = holder.nativeView
        if (nativeView == null) {
            return null
        }
        if (AmberAdSdk.getInstance().isTestAd()) {
            Logger3.warn("PriceHike - ToponAdRender native renderAdView.", null)
        }
        try {
            val prepareExInfo = ATNativePrepareExInfo()
            // Express ads render into the container with no self-render view. Other ads first have
            // their material bound into the self-render view when a view with a context was
            // passed, then render with that view.
            if (nativeAd1.isNativeExpress) {
                nativeAd1.renderAdContainer(nativeView, null as View?)
            } else {
                if (view != null) {
                    val context = view.context
                    if (context != null) {
                        val adMaterial = nativeAd1.adMaterial
                        val inflaterContainer = holder.view!!
                        ShareHelper.prepareNative(context, adMaterial, inflaterContainer, prepareExInfo)
                    }
                }
                nativeAd1.renderAdContainer(nativeView, holder.view)
            }

            val nativeView2: ATNativeView? = holder.nativeView
            if (nativeView2 != null) {
                nativeView2.visibility = View.VISIBLE
            }
            // prepare runs on both paths with the same ExInfo, which only the self-render path may
            // have filled.
            nativeAd1.prepare(nativeView2, prepareExInfo)
        } catch (th: Exception) {
            th.printStackTrace()
        }
        return null
    }

    override fun destroy() {
        // Detaches the loader's and the ad's listeners, then destroys the ad. Each step is skipped
        // when its object is null.
        this.atNative?.setAdListener(null)
        val nativeAd1 = this.nativeAd
        nativeAd1?.setNativeEventListener(null)
        val nativeAd2 = this.nativeAd
        nativeAd2?.setAdRevenueListener(null)
        val nativeAd3 = this.nativeAd
        nativeAd3?.destory()
    }
}

/*
 * Wraps a platform NativeBannerAd behind the app's ad controller interface. Construction creates
 * the ad and its load config with a listener, loadAd starts the request, and createView builds and
 * binds the ad view once per controller. The view is inflated from the binder's layout, wrapped in
 * an AdViewWrapper, filled with the ad's text, registered for clicks and attached to impression
 * tracking. destroy releases the platform ad before the shared teardown.
 */
package app.core

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeBannerAd
import com.lanbelor.ads.view.AdViewWrapper

class NativeBannerAdController(ownerController: AdChainItem, adapter: String?) : AdEventSink(ownerController), AdLifecycle2 {
    private var nativeBannerAd: NativeBannerAd? = null
    private val adLoadConfigBuilder: NativeAdBase.NativeAdLoadConfigBuilder
    private val viewBinder : MultiTypeHelper<ViewBinderConfig>

    init {
        viewBinder = MultiTypeHelper(mInteractionListener)
        Logger3.d(ClassTags.tag + " initAd placementId = " + this.placementId)
        val ad = nativeBannerAd
        if (ad != null) {
            ad.destroy()
            nativeBannerAd = null
        }
        // The platform placement id is resolved from this controller's placement id, the adapter
        // name and the request data.
        var nativeBannerAd = NativeBannerAd(
            appContext,
            AdRegistry.toPlatformPlacementId(this.placementId, adapter, requestData)
        )
        this.adLoadConfigBuilder = nativeBannerAd
            .buildLoadAdConfig()
            .withAdListener(FbNativeAdListener(this))
        this.nativeBannerAd = nativeBannerAd
    }

    override fun loadAd(bidId: String?) {
        Logger3.d(ClassTags.tag + " loadAd")
        // A null or empty bidId loads without a bid.
        if (!TextUtils.isEmpty(bidId)) {
            adLoadConfigBuilder.withBid(bidId)
        }
        loader.start(this)
        FilterUtils.reportBidWin(this)
        nativeBannerAd?.loadAd(adLoadConfigBuilder.build())
        adResult.notifyLoadRequested(this)
    }

    override val adContainer: AdResult
        get() = adResult

    override fun createView(layoutParent: ViewGroup?): View {
        val ad = adViewWrapper
        // A view that was already built is returned as is, so repeated calls reuse one wrapper and
        // never rebind it.
        if (ad != null) {
            return ad
        }
        val context = appContext
        val registrar = viewBinder
        if (layoutParent != null) {
            // The parent is cleared, and inflating with attachToRoot false only borrows its layout
            // params; the caller must add the returned view.
            layoutParent.removeAllViews()
        }
        val mInflater = LayoutInflater.from(context)
        val config: ViewBinderConfig = registrar.second
        var view: View = mInflater.inflate(config.layoutId, layoutParent, false)
        // A layout whose root is already an AdViewWrapper is used directly; any other root gets
        // wrapped.
        if (view !is AdViewWrapper) {
            view = AdViewWrapper(appContext, view, this)
        }
        adViewWrapper = view as AdViewWrapper
        val titleView: TextView? = view.findViewById(config.titleId)
        val descriptionView: TextView? = view.findViewById(config.bodyId)
        val actionView: TextView? = view.findViewById(config.ctaId)
        val mediaView: View? = view.findViewById(config.mediaId)
        val iconView: View? = view.findViewById(config.iconId)
        val adChoicesContainer: View? = view.findViewById(config.adChoicesId)
        val binder = EventReporter(view, titleView, descriptionView, actionView, mediaView, iconView, adChoicesContainer, 1)
        val contentView = binder.mMainView
        val context2 = contentView.context
        val ad1 = nativeBannerAd
        if (ad1 != null) {
            // Any earlier registration is cleared before a fresh MediaView is placed into the
            // layout's media slot.
            ad1.unregisterView()
            val mediaContainer = MediaView(context2)
            val container = binder.mediaContainer
            if (container != null) {
                addChildView(container, mediaContainer)
                binder.mediaContainer = container
            }
            val advertiserContainer = binder.advertiserNameView
            if (advertiserContainer != null) {
                advertiserContainer.text = ad1.advertiserName
            }
            val bodyContainer = binder.bodyView
            if (bodyContainer != null) {
                bodyContainer.text = ad1.adBodyText
            }
            val ctaContainer = binder.ctaView
            if (ctaContainer != null) {
                val cta = ad1.adCallToAction
                // Only a null call-to-action falls back to the default label; an empty one is
                // shown empty.
                ctaContainer.text = cta ?: "Learn More"
            }
            // Clicks are registered on the whole content view together with the new MediaView, and
            // the call-to-action view is passed in the list.
            ad1.registerViewForInteraction(contentView, mediaContainer, singletonList2(ctaContainer))
            // id 1001 marks a wrapper whose first child is moved into a NativeAdLayout for the AdOptionsView
            if (view is FrameLayout && view.getId() == 1001) {
                val oldParentView = view
                val adView = oldParentView.getChildAt(0)
                oldParentView.removeView(adView)
                val adViewRootView = NativeAdLayout(context2)
                adViewRootView.addView(adView)
                oldParentView.addView(adViewRootView)
                val adOptionsView = AdOptionsView(context2, ad1, adViewRootView)
                addChildView(binder.adChoicesContainer, adOptionsView)
            }
            val results = ConfigInitializer(this, registrar.first)
            // The impression helper is created on first need and then reused, and is attached to
            // the content view with a tracker for these results.
            if (results.impressionHelper == null) {
                val context1 = contentView.context
                results.impressionHelper = ImpressionHelper(context1, 1)
            }
            results.impressionHelper!!.attach(contentView, ImpressionTracker(results, results.impressionHelper!!))
        }
        // If the platform ad has already been destroyed, the wrapper is returned without ad
        // content or tracking.
        return adViewWrapper!!
    }

    override fun destroy() {
        nativeBannerAd?.destroy()
        destroyAd()
    }
}

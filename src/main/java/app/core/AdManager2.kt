package app.core

import android.app.Activity
import android.content.Context
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData
import com.lanbelor.ads.excetion.AdException
import java.lang.ref.WeakReference

/** Loads the ads of one placement through the platforms its config lists. */
open class AdManager2(
    context: Context,
    @JvmField val adTypeId: Int,
    @JvmField val amberAppId: String?,
    @JvmField val amberPlacementId: String,
    @JvmField val adListener: AdLoadListener?,
) {
    @JvmField
    val context: Context = context.applicationContext

    private val activityRef = WeakReference(context as? Activity)

    @JvmField
    var failReason = ""

    @JvmField
    var emptyCode = -1

    @JvmField
    var hasManyAdmob = false

    /** Also told of each loaded ad, to keep it in a placement's cache. */
    @JvmField
    var cacheListener: AdLoadListener? = null

    @JvmField
    var requestConfig: AdCacheConfig? = null

    @JvmField
    var isPreload = false

    /** The banner size its banners load in: 1001 the 50 dp banner, 1003 the MREC; 0 for other formats. */
    @JvmField
    var bannerType = 0

    /** The scene (sub-placement) its ads are shown for, reported with their events; null for none. */
    @JvmField
    var scene: String? = null

    @JvmField
    val admobChecker = AdmobChecker()

    private var adLoader: AdLoadable? = null

    val adCacheConfig: AdCacheConfig? get() = requestConfig

    /** What the strategy reports to: the caller's listener, then the cache listener. */
    @JvmField
    val loadListener: AdLoadListener = object : AdLoadListener {
        override fun onRequestCreated(cacheConfig: AdCacheConfig?, request: AdConfig) {
            adListener?.onRequestCreated(cacheConfig, request)
        }

        override fun onAdRequest(ad: AdDispatcher) {
            adListener?.onAdRequest(ad)
        }

        override fun onAdLoaded(ad: AdDispatcher) {
            cacheListener?.onAdLoaded(ad)
            adListener?.onAdLoaded(ad)
        }

        override fun onAdLoadFailed(source: Any?, error: AdErrorResult) {
            Logger3.info("${AdStyleMapper.getTypeName(adTypeId)} $amberPlacementId load failed: $error")
            cacheListener?.onAdLoadFailed(source, error)
            adListener?.onAdLoadFailed(source, error)
        }
    }

    fun getActivity(): Activity? = activityRef.get()

    fun setAdLoader(loader: AdLoadable) {
        adLoader = loader
    }

    fun loadAd() {
        AdConfigManager.getInstance().loadAdWithController(amberAppId, amberPlacementId, this)
    }

    fun onConfigNull(reason: String) {
        failReason = reason
        loadListener.onAdLoadFailed(this, AdErrorResult.createError(this, reason))
    }

    /** Formats that drop chain entries override this. */
    open fun filterChains(list: MutableList<AdData>) {
    }

    /** Builds the controller of one chain entry through its platform's creator. */
    @Throws(AdException::class)
    open fun createInstance(manager: AdManager2, index: Int, controllerData: ControllerData, adData: AdData): AdController2? {
        val creator = AmberAdSdk.getInstance().adPlatformCreators[adData.platform]
            ?: throw AdException("no creator for platform ${adData.platform}")
        val builder = AdConfigRequest()
        builder.adType = adTypeId
        builder.appId = adData.appId
        builder.placementId = adData.placementId
        builder.platformId = adData.platform
        builder.unitId = amberPlacementId
        builder.configId = controllerData.configId
        builder.loadMethod = controllerData.loadMethod
        builder.originLoadMethod = controllerData.originLoadMethod
        builder.cacheConfig = adCacheConfig
        builder.bannerSize = bannerType
        builder.ecpm = adData.ecpm
        builder.step = index
        return creator.createAd(manager, AdConfig(builder))
    }

    /** AdMob's top-value rule: no instance is over. */
    class AdmobChecker {
        fun isOverValue(instance: AdController2) = false
    }
}

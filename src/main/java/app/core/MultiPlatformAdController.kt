/*
 * Starts one ad load on one of four SDK families chosen by platformId: 0 Google Mobile Ads, 1 the
 * Network* and TemplateBannerAd classes, 2 the com.anythink SDK, and any other value Unity Ads.
 * Each branch validates its own prerequisites and reports problems through
 * adListener.onAdLoadFailure. It then branches on adConfig.adTypeId (1 native, 2 banner, 3
 * interstitial or app-open/splash, 4 rewarded) to build a loader object. Loaders report the
 * request on loadListener, call the SDK load and usually start loadTimer, in an order that differs
 * by branch. Every path makes at most one load attempt.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATAdFilter
import com.anythink.core.api.ATSDK
import com.anythink.core.api.ATWaterfallFilter
import com.anythink.nativead.api.ATNative
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.splashad.api.ATSplashAd
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.lanbelor.ads.AmberAdSdk
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsLoadOptions

open class MultiPlatformAdController(adManager: AdManager?, adConfig: AdConfig?, i: Int) :
    AdInstance(adManager, adConfig) {

    /**
     * Fixed at construction, so one instance always dispatches loadAd to the same SDK family.
     */
    @JvmField
    val platformId: Int = i

    /**
     * Declared final, so subclasses cannot replace this dispatch; the locals read each inherited
     * property once per call.
     */
    final override fun loadAd() {
        val manager = adManager
        val config = adConfig
        val placement = placementId
        val format = adFormat
        val platform = adPlatform
        when (platformId) {
            0 -> {
                if (TextUtils.isEmpty(placement)) {
                    AdLogger.error(AdStyleMapper.getAdStyleName(format) + " " + AdPlatformUtils.getAdPlatformName(platform) + " placementId is null.")
                    adListener.onAdLoadFailure(this, AdErrorResult.createError(this, "placementId is null"))
                } else {
                    val context = manager.getContext()
                    val overVpn: Boolean
                    // VPN gating is on unless the remote config key is_limit_vpn_ad is false; when
                    // it is false the network check is skipped entirely.
                    if (!RemoteConfigHelper.getBoolean("is_limit_vpn_ad", true)) {
                        overVpn = false
                    } else {
                        var vpnConnected: Boolean
                        try {
                            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            // With no active network, getNetworkCapabilities yields null and the
                            // request counts as not over VPN; any exception thrown during the
                            // check is also treated as no VPN.
                            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                            vpnConnected = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
                        } catch (e: Exception) {
                            AdLogger.logException("VpnCheckUtils error:", e)
                            vpnConnected = false
                        }
                        AdLogger.info("VpnCheckUtils isVpnConnected:$vpnConnected")
                        overVpn = vpnConnected
                    }
                    // A VPN connection rejects the request before any loader is built.
                    if (overVpn) {
                        AdLogger.error(AdStyleMapper.getAdStyleName(format) + " " + AdPlatformUtils.getAdPlatformName(platform) + " request over vpn.")
                        adListener.onAdLoadFailure(this, AdErrorResult.createError(this, "request over vpn"))
                    } else {
                        val adTypeId = config.adTypeId
                        when (adTypeId) {
                            1 -> {
                                val nativeLoader = AdmobNativeLoader(this)
                                nativeLoader.nativeAd = null
                                nativeLoader.timerAdapter = TimerAdapter(nativeLoader.loadTimer)
                                // fails fast when the view binder is missing
                                nativeLoader.viewBinder!!
                                // ControllerHolder carries a reference to this controller into the
                                // native loader.
                                val holder = ControllerHolder()
                                holder.controller = this
                                nativeLoader.controllerHolder = holder
                                AdLogger.debug("Admob advanced\uff1ainitAd")
                                AdLogger.info("Admob advanced\uff1aplacementId = " + nativeLoader.placementId)
                                val loaderContext = nativeLoader.getContext()
                                val adUnitId = nativeLoader.getAdUnitId()
                                val builder = AdLoader.Builder(loaderContext, adUnitId)
                                builder.forNativeAd(NativeAdLoadedListener(nativeLoader))
                                // The AdLoader hands the native ad to NativeAdLoadedListener and
                                // load events to AdmobAdListener, requests a single image, and
                                // takes the AdChoices placement from AmberAdSdk.
                                nativeLoader.adLoader = builder.withAdListener(AdmobAdListener(nativeLoader, 1))
                                    .withNativeAdOptions(
                                        NativeAdOptions.Builder()
                                            .setAdChoicesPlacement(AmberAdSdk.getInstance().getAdChoicesPlacement())
                                            .setRequestMultipleImages(false).build()
                                    ).build()
                                // The loader is registered against its owning controller before
                                // loadAd is called.
                                AdRegistry.register(nativeLoader.ownerController, nativeLoader)
                                nativeLoader.loadAd()
                            }
                            2 -> {
                                val bannerLoader = AdmobBannerLoader(this)
                                AdLogger.debug("${bannerLoader.tag} loadAd")
                                // the banner loader accepts no extra config
                                if (bannerLoader.adConfig.cacheConfig != null) {
                                    // A non-null cacheConfig makes loadAd throw to its caller
                                    // instead of reporting through adListener, so banners must be
                                    // configured without one.
                                    throw ClassCastException()
                                }
                                val request: AdRequest = AdmobRequestBuilder.build(null)
                                bannerLoader.loadListener.onAdRequest(bannerLoader)
                                // On this path the timer starts after adView.loadAd is issued, the
                                // reverse of the com.anythink branches.
                                bannerLoader.adView.loadAd(request)
                                bannerLoader.loadTimer.start(bannerLoader)
                            }
                            3 -> {
                                val cacheConfig = config.cacheConfig
                                // Type 3 becomes an app-open ad only when cacheConfig exists and
                                // is enabled; a disabled one still takes the interstitial path.
                                if (cacheConfig != null && cacheConfig.enabled) {
                                    val appOpenLoader = AdmobAppOpenLoader(this)
                                    AdLogger.debug("AdMobOpenAdloadAd")
                                    // The app-open request is built from the cache config, and
                                    // mAppOpenAdLoadCallback receives the load result.
                                    val request: AdRequest = AdmobRequestBuilder.build(appOpenLoader.adConfig.cacheConfig)
                                    appOpenLoader.loadListener.onAdRequest(appOpenLoader)
                                    val loaderContext = appOpenLoader.getContext()
                                    val adUnitId = appOpenLoader.getAdUnitId()
                                    val callback = appOpenLoader.mAppOpenAdLoadCallback
                                    AppOpenAd.load(loaderContext, adUnitId, request, callback)
                                    appOpenLoader.loadTimer.start(appOpenLoader)
                                } else {
                                    // Constructed with 0 here, while the platform 2 splash path
                                    // below builds the same class with 1.
                                    val interstitialHolder = InterstitialAdHolder(this, 0)
                                    val loadTimer = interstitialHolder.loadTimer
                                    // adHolder wraps the same loadTimer that is started after
                                    // InterstitialAd.load.
                                    interstitialHolder.adHolder = TimerAdapter(loadTimer)
                                    AdLogger.debug("AdmobInterstitialAd\uff1ainitAd")
                                    AdLogger.info("AdmobInterstitialAd\uff1aplacementId = " + interstitialHolder.placementId)
                                    AdRegistry.register(interstitialHolder.ownerController, interstitialHolder)
                                    AdLogger.debug("AdmobInterstitialAd\uff1aloadAd")
                                    // The interstitial request receives cacheConfig as it stands,
                                    // which here may be null or disabled.
                                    val request: AdRequest = AdmobRequestBuilder.build(interstitialHolder.adConfig.cacheConfig)
                                    interstitialHolder.loadListener.onAdRequest(interstitialHolder)
                                    InterstitialAd.load(
                                        interstitialHolder.getContext(),
                                        interstitialHolder.getAdUnitId(),
                                        request,
                                        InterstitialLoadCallback(interstitialHolder, 0)
                                    )
                                    loadTimer.start(interstitialHolder)
                                }
                            }
                            4 -> {
                                val rewardedLoader = AdmobRewardedLoader(this)
                                val tag = rewardedLoader.tag
                                AdLogger.debug("$tag loadAd")
                                // the rewarded loader accepts no extra config
                                if (rewardedLoader.adConfig.cacheConfig != null) {
                                    // As with banners, a non-null cacheConfig throws instead of
                                    // reporting a failure.
                                    throw ClassCastException()
                                }
                                val request: AdRequest = AdmobRequestBuilder.build(null)
                                AdLogger.info(StringHelper.concat(tag, " placementId = ").append(rewardedLoader.placementId).toString())
                                rewardedLoader.loadListener.onAdRequest(rewardedLoader)
                                RewardedAd.load(
                                    rewardedLoader.getContext(),
                                    rewardedLoader.getAdUnitId(),
                                    request,
                                    RewardedLoadCallback(rewardedLoader, 0)
                                )
                                rewardedLoader.loadTimer.start(rewardedLoader)
                            }
                            else -> {
                                // Unknown type ids are reported through the listener, not thrown.
                                adListener.onAdLoadFailure(
                                    this,
                                    AdErrorResult.createError(this, String.format("Don't support AdTypeId:%d.", adTypeId))
                                )
                            }
                        }
                    }
                }
                return
            }
            1 -> {
                // Platform 1 needs only a placement; no activity or VPN check applies.
                if (TextUtils.isEmpty(placement)) {
                    val message = String.format(
                        "%s %s placementId is null.",
                        AdStyleMapper.getAdStyleName(format),
                        AdPlatformUtils.getAdPlatformName(platform)
                    )
                    AdLogger.error(message)
                    adListener.onAdLoadFailure(this, AdErrorResult.createError(this, "placementId is null"))
                } else {
                    val adTypeId = config.adTypeId
                    when (adTypeId) {
                        1 -> NetworkNativeAd(this, null).request("")
                        2 -> {
                            // Banners are accepted only for templateId 1001, and config must
                            // actually be a BannerConfig or the cast throws.
                            if ((config as BannerConfig).templateId != 1001) {
                                adListener.onAdLoadFailure(this, AdErrorResult.createError(this, "Don't support AdTypeId:$adTypeId."))
                            } else {
                                TemplateBannerAd(this, null).load("")
                            }
                        }
                        3 -> NetworkInterstitialAd(this, null).load("")
                        4 -> NetworkRewardedAd(this, null).load("")
                        else -> {
                            adListener.onAdLoadFailure(this, AdErrorResult.createError(this, "Don't support AdTypeId:$adTypeId."))
                        }
                    }
                }
                return
            }
            2 -> {
                if (TextUtils.isEmpty(placement)) {
                    AdLogger.error(AdStyleMapper.getAdStyleName(format) + " " + AdPlatformUtils.getAdPlatformName(platform) + " placementId is null.")
                    adListener.onAdLoadFailure(this, AdErrorResult.createError(this, "placementId is null"))
                } else if (manager.getActivity() == null) {
                    adListener.onAdLoadFailure(this, AdErrorResult.createError(this, "activity is null"))
                } else {
                    when (config.adTypeId) {
                        1 -> {
                            val nativeAd = TopOnNativeAd(this)
                            val atNative: ATNative? = nativeAd.atNative
                            // The native slot uses the screen width at a 4:3 ratio with integer
                            // division: a 1080 px wide display gives 3240 / 4 = 810, and 1079
                            // gives 3237 / 4 = 809.
                            val widthPixels = GlobalConfig.getInstance().getGlobalContext().resources
                                .displayMetrics.widthPixels
                            val height = 3 * widthPixels / 4
                            val extras = HashMap<String, Any>()
                            // MapHelper.putSize stores the two sizes in extras under the keys
                            // key_width and key_height.
                            MapHelper.putSize(widthPixels, extras, "key_width", height, "key_height")
                            // The request is reported before the null-safe calls, so if atNative
                            // is null the request is recorded but nothing is sent to the SDK.
                            nativeAd.loadListener.onAdRequest(nativeAd)
                            atNative?.setLocalExtra(extras)
                            atNative?.makeAdRequest()
                        }
                        2 -> {
                            val bannerHolder = BannerAdHolder(this)
                            bannerHolder.loadListener.onAdRequest(bannerHolder)
                            // The com.anythink branches start the timer before the SDK load call.
                            bannerHolder.loadTimer.start(bannerHolder)
                            (bannerHolder.bannerView as ATBannerView).loadAd()
                        }
                        3 -> {
                            val cacheConfig = config.cacheConfig
                            // As on platform 0, only an enabled cacheConfig selects the splash ad.
                            if (cacheConfig != null && cacheConfig.enabled) {
                                val splashHolder = InterstitialAdHolder(this, 1)
                                // The bridge object is the splash callback, and the created
                                // ATSplashAd is stored in adHolder before loading.
                                val callback = AdCallbackBridge(splashHolder, 16)
                                val splashContext = splashHolder.getContext()
                                val adUnitId = splashHolder.getAdUnitId()
                                val splashAd = ATSplashAd(splashContext, adUnitId, callback)
                                splashHolder.adHolder = splashAd
                                splashHolder.loadListener.onAdRequest(splashHolder)
                                splashHolder.loadTimer.start(splashHolder)
                                splashAd.loadAd()
                            } else {
                                val topOnInterstitial = TopOnInterstitialAd(this)
                                topOnInterstitial.loadListener.onAdRequest(topOnInterstitial)
                                topOnInterstitial.loadTimer.start(topOnInterstitial)
                                // The owner controller must be a BaseAdController, and its
                                // expectedEcpm drives both bidPrice and the waterfall price
                                // filter.
                                val expectedEcpm = (topOnInterstitial.ownerController as BaseAdController).expectedEcpm
                                if (expectedEcpm > 0.0) {
                                    topOnInterstitial.bidPrice = expectedEcpm
                                    // Any previous filter for this unit is removed first, so only
                                    // the filter for the current expectedEcpm stays registered.
                                    ATSDK.removeFilterWithPlacementId(topOnInterstitial.getAdUnitId())
                                    // The filter covers the NORMAL, C2S and S2S bid types and
                                    // prices below expectedEcpm in USD. Example: an expectedEcpm
                                    // of 2.5 sets bidPrice to 2.5 and registers lessThanPrice(2.5)
                                    // for the unit.
                                    val filter = ATWaterfallFilter()
                                        .filterBidTypes(
                                            ArrayUtils.asList(
                                                arrayOf(
                                                    ATWaterfallFilter.NORMAL,
                                                    ATWaterfallFilter.C2S, ATWaterfallFilter.S2S
                                                )
                                            )
                                        )
                                    val currency = ATAdConst.CURRENCY.USD
                                    val priceFilter: ATAdFilter = filter.filterAdPrice(
                                        ATWaterfallFilter.PriceInterval(currency).lessThanPrice(expectedEcpm)
                                    )
                                    ATSDK.putFilter(topOnInterstitial.getAdUnitId(), priceFilter)
                                } else {
                                    // A zero or negative expectedEcpm drops the filter and sets a
                                    // tiny positive bidPrice instead of zero.
                                    topOnInterstitial.bidPrice = 1e-10
                                    ATSDK.removeFilterWithPlacementId(topOnInterstitial.getAdUnitId())
                                }
                                // The price log line is written only in test-ad mode.
                                if (AmberAdSdk.getInstance().isTestAd()) {
                                    AdLogger.log(
                                        "PriceHike - filterNetworkPlacementIds:" + topOnInterstitial.getAdUnitId() +
                                            " - filterAdPrice(\u5c0f\u4e8e\u7b49\u4e8e\u9884\u671fecpm):" + expectedEcpm,
                                        null
                                    )
                                }
                                // The filter is put or removed before load is called.
                                topOnInterstitial.interstitialAd.load()
                            }
                        }
                        4 -> {
                            // rawAd must be an ATRewardVideoAd for the cast below.
                            val rewardedHolder = RewardedAdHolder(this)
                            rewardedHolder.loadListener.onAdRequest(rewardedHolder)
                            rewardedHolder.loadTimer.start(rewardedHolder)
                            (rewardedHolder.rawAd as ATRewardVideoAd).load()
                        }
                        else -> {
                            adListener.onAdLoadFailure(
                                this,
                                AdErrorResult.createError(this, "Don't support AdTypeId:${config.adTypeId}.")
                            )
                        }
                    }
                }
                return
            }
            else -> {
                // Any other platformId checks the activity, then appId, then the placement, and
                // each check fails with its own message.
                if (manager.getActivity() == null) {
                    adListener.onAdLoadFailure(this, AdErrorResult.createError(this, "activity is null"))
                } else if (TextUtils.isEmpty(appId)) {
                    AdLogger.error(AdStyleMapper.getAdStyleName(format) + " " + AdPlatformUtils.getAdPlatformName(platform) + " appId is null.")
                    adListener.onAdLoadFailure(this, AdErrorResult.createError(this, "appId is null"))
                } else if (TextUtils.isEmpty(placement)) {
                    AdLogger.error(AdStyleMapper.getAdStyleName(format) + " " + AdPlatformUtils.getAdPlatformName(platform) + " placementId is null.")
                    adListener.onAdLoadFailure(this, AdErrorResult.createError(this, "placementId is null"))
                } else if (config.adTypeId == 3) {
                    // Only type 3 is supported here, as an interstitial.
                    val unityAd = UnityInterstitialAd(this)
                    // loaded is reset before the request is reported and UnityAds.load is called;
                    // no load timer is started on this path.
                    unityAd.loaded = false
                    AdLogger.debug("UnityInterstitialAdinitAd")
                    val unityPlacement = unityAd.placementId
                    AdLogger.info("UnityInterstitialAdplacementId = $unityPlacement")
                    AdLogger.debug("UnityInterstitialAdloadAd")
                    unityAd.loadListener.onAdRequest(unityAd)
                    // Uses default UnityAdsLoadOptions, and UnityLoadListener receives the result
                    // for this holder.
                    UnityAds.load(unityPlacement, UnityAdsLoadOptions(), UnityLoadListener(unityAd))
                } else {
                    adListener.onAdLoadFailure(
                        this,
                        AdErrorResult.createError(this, "Don't support AdTypeId:${config.adTypeId}.")
                    )
                }
                return
            }
        }
    }
}

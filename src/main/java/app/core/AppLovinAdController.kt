/*
 * Starts one ad load for an AppLovin placement, using either the MAX mediation SDK or the plain
 * AppLovin SDK depending on a flag read from the registered AppLovinAdProvider. loadAd checks its
 * prerequisites, then branches on the configured ad type. Each branch builds a holder object,
 * reports the request through that holder's loadListener, starts its loadTimer where one is used,
 * and then asks the SDK to load. Each rejected request is reported through
 * adListener.onAdLoadFailed and ends the call. logDynamicBidFactor resolves a bid factor from
 * DynamicBidConfig and logs it; it is called from the MAX app-open path.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import com.applovin.adview.AppLovinAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk
import com.lanbelor.ads.AmberAdSdk

class AppLovinAdController(adManager: AdManager2, adConfig: AdConfig) :
    AdController2(adManager, adConfig) {

    override fun loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            Logger3.error(AdStyleMapper.getTypeName(adFormat) + " " + AmberAdSdk.getInstance().adPlatformCreators[adPlatform]?.getPlatformName() + " placementId is null.")
            adListener.onAdLoadFailed(this, AdErrorResult.createError(this, "placementId is null"))
            return
        }
        // Reads the mediation flag from the creator stored under key 50027, and the cast requires
        // that entry to be an AppLovinAdProvider.
        val isMaxMediation = (AmberAdSdk.getInstance().getAdPlatformCreators().get(50027) as AppLovinAdProvider).maxMediation
        // Only MAX needs an activity; the non-MAX branches below use the holders' context instead.
        if (isMaxMediation && adManager.getActivity() == null) {
            adListener.onAdLoadFailed(this, AdErrorResult.createError(this, "activity is null"))
            return
        }
        val config = adConfig
        val adTypeId = config.adType
        // Type ids handled: 1 native, 2 banner, 3 interstitial or app-open, 4 rewarded; any other
        // id is reported as unsupported.
        when (adTypeId) {
            1 -> {
                if (isMaxMediation) {
                    val nativeHolder = MaxNativeAdHolder(this)
                    // The request is reported before loadAd is issued, so if nativeAdLoader is
                    // null the request is recorded but nothing is loaded; unlike the other MAX
                    // branches, no loadTimer is started here.
                    nativeHolder.loadListener.onAdRequest(nativeHolder)
                    val nativeAdLoader: MaxNativeAdLoader? = nativeHolder.nativeAdLoader
                    nativeAdLoader?.loadAd()
                    return
                }
                adListener.onAdLoadFailed(this, AdErrorResult.createError(this, "Don't support Non MAX Native Ad:$adTypeId."))
            }
            2 -> {
                if (isMaxMediation) {
                    // MaxBannerAdHolder: the name BannerAdHolder belongs to the screens' banner class.
                    val bannerHolder = MaxBannerAdHolder(this)
                    bannerHolder.loadListener.onAdRequest(bannerHolder)
                    // The timer starts before the SDK load call, so the timeout window also covers
                    // the call itself.
                    bannerHolder.loadTimer.start(bannerHolder)
                    (bannerHolder.bannerView as MaxAdView).loadAd()
                    return
                }
                // On the non-MAX banner path the request is reported and loadNextAd is called on
                // the AppLovinAdView, with no loadTimer.
                val bannerAd = AppLovinBannerAd(this)
                bannerAd.loadListener.onAdRequest(bannerAd)
                (bannerAd.bannerView as AppLovinAdView).loadNextAd()
            }
            3 -> {
                if (isMaxMediation) {
                    val cacheConfig = config.cacheConfig
                    // An enabled cacheConfig switches type 3 to a MaxAppOpenAd; a null or disabled
                    // cacheConfig takes the interstitial path below.
                    if (cacheConfig != null && cacheConfig.enabled) {
                        // the AdController overload leaves the ad to be created here
                        val maxFullScreenAd = MaxFullScreenAd(this as AdController2)
                        val listener = maxFullScreenAd
                        val adUnitId = maxFullScreenAd.getPlacementId()
                        val context: Context = maxFullScreenAd.getContext()
                        val appOpenAd = MaxAppOpenAd(adUnitId, context)
                        // The holder itself is the listener, so SDK callbacks reach the same
                        // object whose timer is started below.
                        appOpenAd.setListener(listener)
                        // The app-open ad is stored on the holder before the owner controller,
                        // which must be an AppLovinAdController, logs its bid factor; that call
                        // returns nothing and only writes a log line.
                        maxFullScreenAd.ad = appOpenAd
                        (maxFullScreenAd.ownerController as AppLovinAdController).logDynamicBidFactor()
                        maxFullScreenAd.loadListener.onAdRequest(maxFullScreenAd)
                        maxFullScreenAd.loadTimer.start(maxFullScreenAd)
                        appOpenAd.loadAd()
                        return
                    }
                    // With this constructor the holder's ad must already be a MaxInterstitialAd,
                    // because the cast below requires it.
                    val maxFullScreenAd = MaxFullScreenAd(this)
                    maxFullScreenAd.loadListener.onAdRequest(maxFullScreenAd)
                    maxFullScreenAd.loadTimer.start(maxFullScreenAd)
                    (maxFullScreenAd.ad as MaxInterstitialAd).loadAd()
                    return
                }
                val interstitialAd = InterstitialAdController(this)
                interstitialAd.loadListener.onAdRequest(interstitialAd)
                // Non-MAX interstitials load through the SDK's shared ad service, with the
                // holder's adLoadListener as the callback and no loadTimer.
                AppLovinSdk.getInstance(interstitialAd.getContext()).getAdService()
                    .loadNextAd(AppLovinAdSize.INTERSTITIAL, interstitialAd.adLoadListener)
            }
            4 -> {
                if (isMaxMediation) {
                    val rewardedHolder = RewardedAdHolder(this)
                    // Bound to the owner's activity, which was checked non-null above.
                    val rewardedAd = MaxRewardedAd.getInstance(
                        rewardedHolder.getPlacementId(),
                        rewardedHolder.ownerController.adManager.getActivity()
                    )
                    rewardedHolder.ad = rewardedAd
                    rewardedAd.setListener(RewardedAdListener(rewardedHolder))
                    rewardedHolder.loadListener.onAdRequest(rewardedHolder)
                    rewardedHolder.loadTimer.start(rewardedHolder)
                    (rewardedHolder.ad as MaxRewardedAd).loadAd()
                    return
                }
                val rewardedPreloader = AppLovinRewardedPreloader(this)
                rewardedPreloader.loadListener.onAdRequest(rewardedPreloader)
                // Non-MAX rewarded ads are preloaded through incentivizedAd with the holder's
                // preloadListener, again without a timer.
                rewardedPreloader.incentivizedAd.preload(rewardedPreloader.preloadListener)
            }
            else -> {
                adListener.onAdLoadFailed(this, AdErrorResult.createError(this, "Don't support AdTypeId:$adTypeId."))
            }
        }
    }

    /**
     * notifyLoss, notifyWin and notifyWinLossPlacement only write a log line and change no state.
     */
    fun notifyLoss() {
        Logger3.log("ApplovinControler -> notifyLoss", null)
    }

    fun notifyWin() {
        Logger3.log("ApplovinControler -> notifyWin", null)
    }

    fun notifyWinLossPlacement(str: String?, d: Double, str2: String?, d2: Double) {
        Logger3.log("ApplovinControler -> notifyWinLossPlacement", null)
    }

    /**
     * Resolves the factor in three steps: the placement's own entry, then a per-format default key
     * for adFormat 1 to 3, then 0.9. Example: adFormat 3 with no placement entry and no
     * default_inter gives 0.9, while adFormat 4 skips the lookup and gives 1.0. Stored values must
     * be Double for the casts to pass.
     */
    fun logDynamicBidFactor() {
        val placement: String = placementId
        DynamicBidConfig.load()
        val factor = DynamicBidConfig.factors.get(placement) as Double?
        val doubleValue: Double
        if (factor != null) {
            doubleValue = factor
        } else {
            val fallback: Double? = when (adFormat) {
                1 -> DynamicBidConfig.factors.get("default_native") as Double?
                2 -> DynamicBidConfig.factors.get("default_banner") as Double?
                3 -> DynamicBidConfig.factors.get("default_inter") as Double?
                else -> 1.0
            }
            doubleValue = fallback ?: 0.9
        }
        Logger3.info("DynamicBidFactor ==> get factor $doubleValue for placement \"$placement\"")
    }
}

/*
 * Builds ad controllers and starts SDK setup for one of two ad networks, chosen by the
 * constructor's kind: 0 selects the admob path and any other value the amazon path. Every override
 * branches on kind, so createAd, initialize and the code, name and version getters all answer for
 * the same network. In test-ad mode createAd first replaces the caller's config with a new config
 * object carrying test app and unit ids, then builds the controller. Outside test mode the config
 * passes through unchanged.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import com.amazon.device.ads.AdRegistration
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.excetion.AdException

class AdProviderImpl(val kind:Int) : AdPlatformCreator() {


    /**
     * Returns null when the controller constructor throws AdException. A null config or adManager
     * reached by a !! throws NullPointerException instead.
     */
    override fun createAd(adManager: AdManager?, config: AdConfig?): AdController? {
        // Starts as the caller's config and is reassigned only by the test-mode branches; the
        // controller is built from whatever it holds last.
        var finalConfig = config
        when(kind){
            0->{
                if (AmberAdSdk.getInstance().isTestAd) {
                    // platform 50044 gets its own set of test units
                    val p = config!!.platformId
                    // An adType outside 1 to 4 leaves finalConfig as the caller's config, so only
                    // these four types get test ids.
                    when (config.adType) {
                        // native
                        1 -> {
                            // The ids are set on the object returned by wrap, and the controller
                            // then gets a new AdConfigWrapper built around it.
                            val wrapped = AdConfigWrapper.wrap(config)
                            wrapped.appId = "YOUR_ADMOB_APP_ID"
                            wrapped.unitId =
                                if (p == 50044) "YOUR_GAM_NATIVE_UNIT_ID" else "YOUR_ADMOB_NATIVE_UNIT_ID"
                            finalConfig = AdConfigWrapper(wrapped)
                        }

                        // banner
                        2 -> {
                            val builder = BannerAd.builder(config)
                            builder.appId = "YOUR_ADMOB_APP_ID"
                            builder.unitId =
                                if (p == 50044) "YOUR_GAM_BANNER_UNIT_ID" else "YOUR_ADMOB_BANNER_UNIT_ID"
                            finalConfig = BannerAd(builder)
                        }

                        // interstitial
                        3 -> {
                            // adManager must be non-null here. A missing cache config counts as
                            // cache closed, which picks the plain interstitial unit unless p is
                            // 50044.
                            val cacheConfig = adManager!!.adCacheConfig
                            val isCacheOpen = cacheConfig != null && cacheConfig.isOpenCache
                            val builder = InterstitialAd2.builder(config)
                            builder.appId = "YOUR_ADMOB_APP_ID"
                            builder.unitId =
                                if (p == 50044) "YOUR_GAM_INTERSTITIAL_UNIT_ID"
                                else {
                                    if (isCacheOpen)
                                        "YOUR_ADMOB_CACHED_INTERSTITIAL_UNIT_ID"
                                    else
                                        "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"
                                }
                            finalConfig = InterstitialAd2(builder)
                        }

                        // rewarded
                        4 -> {
                            // The request is built with false, its type is forced to 4, and the
                            // ids are set before it is wrapped in TestAdConfig.
                            val request: AdConfig = AdConfigRequest(config, false)
                            request.adType = 4
                            request.appId = "YOUR_ADMOB_APP_ID"
                            request.unitId =
                                if (p == 50044) "YOUR_GAM_REWARDED_UNIT_ID" else "YOUR_ADMOB_REWARDED_UNIT_ID"
                            finalConfig = TestAdConfig(request)
                        }
                    }
                }
                return try {
                    // Platform 50044 goes to AdmobRewardedLoader whatever the ad type; every other
                    // platform goes to MultiPlatformAdController, and both get 0 as the third
                    // argument.
                    if (finalConfig!!.platformId == 50044) AdmobRewardedLoader(
                        adManager, finalConfig, 0
                    ) else MultiPlatformAdController(adManager, finalConfig, 0)
                } catch (e: AdException) {
                    null
                }

            }


            else->{
                // Only banners get test ids on this path. config is cast to BannerAd, so a banner
                // config of another class throws ClassCastException.
                if (AmberAdSdk.getInstance().isTestAd && 2 == config!!.adType) {
                    val placement: String
                    val bannerType = (config as BannerAd).bannerType
                    // bannerType 1003 picks the MREC slot, and any other value picks the standard
                    // banner slot.
                    placement = if (bannerType == 1003) {
                        "YOUR_AMAZON_MREC_SLOT_ID"
                    } else {
                        "YOUR_AMAZON_BANNER_SLOT_ID"
                    }
                    val builder = BannerAd.builder(config)
                    // The builder's appId takes the config's placement, while unitId takes the
                    // slot chosen above.
                    builder.appId = config.placement
                    builder.unitId = placement
                    finalConfig = BannerAd(builder)
                }
                try {
                    // adManager must be non-null, and an AdException from the loader becomes a
                    // null result.
                    return AmazonBannerLoader(adManager!!, finalConfig)
                } catch (e: AdException) {
                    return null
                }

            }
        }
    }

    override fun getMinVersion(): Int {
        return when(kind){
            0->50044
            else->super.getMinVersion()
        }
    }

    /**
     * The amazon code 50030 is the same platform id that initialize uses to look up a missing app
     * id.
     */
    override fun getAdCode(): Int {
        return when(kind){
            0-> 50002; else->50030;
        }
    }

    override fun getNetworkName(): String {
        return when(kind){
            0->"admob";else->"amazon"
        }
    }

    override fun getVersionCode(): Int {
        return when(kind){
            0->BuildConfigValues.getInt("LIB_AD_ADMOB_VERSION_CODE");
            else->BuildConfigValues.getInt("LIB_AD_AMAZON_VERSION_CODE");
        }
    }

    override fun initialize(context: Context?, appId: String?) {
        when(kind){
            0->{
                // The admob path only schedules AdmobInitTask on the Background dispatcher in
                // AppScope. It returns without calling onInitSuccess or onInitError itself.
                CoroutineLauncher.launch(
                    AppScope.get(), Dispatchers2.Background, null, AdmobInitTask(this, context, appId, null), 2
                )
            }

            else->{
                var mAppId = appId
                // Only a null appId triggers the lookup. An empty string skips it and is caught by
                // the empty check below.
                if (mAppId == null) {
                    mAppId = AdConfigManager.getInstance().getAppIdByPlatform(50030)
                }
                // An app id that is empty or still null reports NO_APP_KEY and skips registration.
                if (TextUtils.isEmpty(mAppId)) {
                    onInitError(AdError3.NO_APP_KEY)
                    return
                }
                // For debugging purposes enable logging, but disable for production apps
                AdRegistration.enableLogging(AmberAdSdk.getInstance().isTestAd)
                // For debugging purposes flag all ad requests as tests, but set to false for production
                AdRegistration.enableTesting(AmberAdSdk.getInstance().isTestAd)
                try {
                    // Test mode registers with the test app id instead of mAppId. An
                    // IllegalArgumentException from registration is dropped, so onInitSuccess
                    // still runs.
                    AdRegistration.getInstance(
                        if (AmberAdSdk.getInstance().isTestAd) "YOUR_AMAZON_TEST_APP_ID" else mAppId,
                        context
                    )
                } catch (e: IllegalArgumentException) {
                }
                onInitSuccess()
            }
        }
    }
}

/*
 * TopOn (ATSDK) ad platform creator that reports its id, name, version code and key, initialises
 * the SDK and wraps ad configs in a MultiPlatformAdController. Init resolves the app id from test
 * mode, a remote lookup or the constructor value, optionally logs an init event, and then calls
 * ATSDK.init. Load swaps in test placements per ad type when test ads are on.
 */
package app.core

import android.content.Context
import android.os.Bundle
import com.renrafen.lib.config.GlobalConfig
import com.anythink.core.api.ATSDK
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.excetion.AdException
import com.unity3d.services.core.properties.ClientProperties

class TopOnAdPlatformCreator(
    private val appId: String,
    private val appKey: String,
) : AdPlatformCreator() {
    /**
     * The id depends on the global debug flag and also serves as the key for the app id lookup in
     * initSdk.
     */
    override fun getPlatformId() = if (GlobalConfig.getInstance().isDebug()) {
        50037
    } else {
        50055
    }

    override fun getPlatformName() = "topon"

    override fun getVersionCode() = VersionConfig.getVersionCode("LIB_AD_TOPON_VERSION_CODE")

    override fun getAppKey() = appKey

    override fun initSdk(context: Context, key: String?) {
        var appId = appId
        // A missing AmberAdSdk instance counts as not being in test mode.
        val isDebug = AmberAdSdk.getInstance()?.isTestAd ?: false
        if (isDebug) {
            ATSDK.setNetworkLogDebug(true)
            ATSDK.integrationChecking(ClientProperties.getApplicationContext())
        }
        // Personalized ads are only switched on when consent is present; otherwise this call
        // leaves the status untouched.
        if (NetworkUtil.hasConsent(context)) {
            ATSDK.setPersonalizedAdStatus(1)
        }
        if (isDebug) {
            appId = "YOUR_TOPON_TEST_APP_ID"
        } else {
            // A null result or a thrown exception keeps the constructor app id.
            try {
                AdConfigManager.getInstance()?.getAppIdByPlatform(getPlatformId())?.let {
                    appId = it
                }
            } catch (e: Exception) {
                // do nothing
            }
        }
        if (FeatureConfig.getBooleanConfig("lib_topon_dot_open", true)) {
            val bundle = Bundle().apply {
                putString("appId", appId)
                putString("appKey", key)
                try {
                    val adConfigManager = AdConfigManager.getInstance()
                    // The looked-up id is logged separately from the id actually used, as an empty
                    // string when the lookup returns null and as getAppIdErr when it throws.
                    putString("getAppId", adConfigManager?.getAppIdByPlatform(getPlatformId()) ?: "")
                } catch (e: Exception) {
                    Logger3.error("ToponAdPlatformCreator", e)
                    putString("getAppIdErr", e.message)
                }
            }
            EventLogger.logEvent(
                bundle,
                "lib_ad_init_topon"
            )
        }
        // The key comes from the caller's argument, not the appKey field.
        ATSDK.init(context, appId, key, null, MultiCallback(this, 20))
    }

    override fun loadAd(adManager: AdManager2, adConfig: AdConfig): AdController? {
        // test builds swap in test placements for each ad type
        val config = if (AmberAdSdk.getInstance().isTestAd) {
            // Types 1 and 3 use banner and interstitial builders, and for 3 the video flag picks
            // the placement; unlisted types keep the original config.
            when (adConfig.adType) {
                1 -> BannerAd(
                    BannerAd.newBuilder(adConfig).apply {
                        adUnitId = "YOUR_TOPON_TEST_PLACEMENT_ID_1"
                    }
                )

                3 -> InterstitialAd2(
                    InterstitialAd2.newBuilder(adConfig).apply {
                        adUnitId = if (adConfig.displayConfig?.video == true) {
                            "YOUR_TOPON_TEST_PLACEMENT_ID_2"
                        } else {
                            "YOUR_TOPON_TEST_PLACEMENT_ID_3"
                        }
                    }
                )

                2 -> AdConfigWrapper(
                    AdConfigWrapper.newBuilder(adConfig).apply {
                        adUnitId = "YOUR_TOPON_TEST_PLACEMENT_ID_4"
                    }
                )

                4 -> TestAdConfig(
                    AdConfigRequest(adConfig, false).apply {
                        adType = 4
                        adUnitId = "YOUR_TOPON_TEST_PLACEMENT_ID_5"
                    }
                )

                else -> adConfig
            }
        } else {
            adConfig
        }
        // An AdException from the controller constructor turns into a null result instead of
        // propagating.
        return try {
            MultiPlatformAdController(adManager, config, 2)
        } catch (e: AdException) {
            null
        }
    }
}

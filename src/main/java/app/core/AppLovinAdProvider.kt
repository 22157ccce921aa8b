package app.core

import android.content.Context
import com.renrafen.lib.device.DeviceId
import com.applovin.biddingkit.bridge.BiddingKit
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.excetion.AdException
import kotlin.collections.Collections

class AppLovinAdProvider : AdPlatformCreator() {

    private val maxMediation: Boolean = true

    override fun loadAd(adManager: AdManager2, config: AdConfig): AdController2? {
        var adConfig = config
        // Test ads swap in fixed placement IDs. Banner size 1003 picks the first unit and any
        // other size picks the second.
        if (AmberAdSdk.getInstance().isTestAd() && maxMediation) {
            when (config.adType) {
                2 -> {
                    val adConfigRequest = BannerAd.newBuilder(config)
                    adConfigRequest.placementId =
                        if ((config as BannerAd).bannerSize == 1003) "YOUR_AD_UNIT_ID_1" else "YOUR_AD_UNIT_ID_2"
                    adConfig = BannerAd(adConfigRequest)
                }

                3 -> {
                    val adConfigRequest = InterstitialAd2.newBuilder(config)
                    adConfigRequest.placementId = "YOUR_AD_UNIT_ID_3"
                    adConfig = InterstitialAd2(adConfigRequest)
                }

                4 -> {
                    val adConfigRequest = RewardedAd2(config, false)
                    // The type is set explicitly on the rewarded copy before it is wrapped as a
                    // test config.
                    adConfigRequest.adType = 4
                    adConfigRequest.placementId = "YOUR_AD_UNIT_ID_4"
                    adConfig = TestAdConfig(adConfigRequest)
                }
            }
        }
        try {
            // The platform is read from the incoming config, not the substituted one. Bid ads
            // start with an empty listener list.
            return if (config.platformId == 50035) {
                val ad = AppLovinBidAd(adManager, adConfig)
                ad.listeners = ArrayList<AdViewListener2?>()
                ad
            } else {
                AppLovinAdController(adManager, adConfig)
            }
        } catch (e: AdException) {
            return null
        }
    }

    override val networkId: Int
        get() = 50027

    override val networkName: String
        get() = "applovin"

    override val versionCode: Int
        get() = VersionConfig.getInt("LIB_AD_APPLOVIN_VERSION_CODE")

    override fun initialize(context: Context, adSourceId: String?) {
        val settings = AppLovinSdk.getInstance(context).getSettings()
        // Verbose logging and the test-device registration below are tied to the same test-ad
        // flag.
        settings.setVerboseLogging(AmberAdSdk.getInstance().isTestAd())
        settings.setExtraParameter("fullscreen_ad_display_delay_enabled", "false")
        val initConfigBuilder =
            AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", context)
        if (AmberAdSdk.getInstance().isTestAd()) {
            // Registers this device's advertising ID as a test device.
            initConfigBuilder.setTestDeviceAdvertisingIds(
                Collections.singletonList(
                    AdIdentity.getAdvertisingId(
                        context
                    )
                )
            )
        }
        if (maxMediation) {
            initConfigBuilder.setMediationProvider("max")
            // The user identifier and the do-not-sell flag are set before initialize so the SDK
            // starts with them.
            AppLovinSdk.getInstance(context).getSettings()
                .setUserIdentifier(DeviceId.getDeviceId(context))
            // Do-not-sell is set whenever data sale is not allowed.
            AppLovinPrivacySettings.setDoNotSell(!NetworkUtil.isDataSaleAllowed(context), context)
            AppLovinSdk.getInstance(context)
                .initialize(initConfigBuilder.build(), AppLovinInitListener(this, 0))
        } else {
            AppLovinSdk.getInstance(context)
                .initialize(initConfigBuilder.build(), AppLovinInitListener(this, 1))
        }
        // Bidding starts only after the SDK initialize call has been made.
        BiddingKit.init(context)
        logger.fetch(null)
    }

    companion object {
        private val logger = BidderTokenFetcher("AppLovin-BidderTokenFetcher")
    }
}

/*
 * Plugs AppLovin into the ad SDK as platform 50027. createAdapter turns each AdConfig into an
 * AppLovinAdController and returns null for entries whose platform is 50035. When test ads and
 * maxMediation are both on, it first swaps in fixed placement IDs by ad type. initSdk must run
 * before ads load: it sets logging, test devices and privacy, starts the AppLovin SDK, then starts
 * BiddingKit and the shared bidder token fetch.
 */
package app.core

import android.content.Context
import com.renrafen.lib.device.DeviceId
import com.applovin.biddingkit.bridge.BiddingKit
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.lanbelor.ads.AbstractAdPlatformCreator
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.excetion.AdException
import java.util.Collections

class AppLovinAdProvider : AbstractAdPlatformCreator() {

    /**
     * Fixed to true, so createAdapter swaps placements in test mode and initSdk takes the MAX
     * mediation branch.
     */
    val maxMediation: Boolean = true

    override fun createAdapter(adManager: AdManager2, config: AdConfig): AdController2? {
        var adConfig = config
        // Outside test mode adConfig stays the incoming config, so the controller gets the
        // placement the server sent.
        if (AmberAdSdk.getInstance().isTestAd() && maxMediation) {
            when (config.adType) {
                // For type 2 the placement depends on banner size: 1003 picks one ID, any other
                // size the other.
                2 -> {
                    val adConfigRequest = AdConfigRequest(config)
                    adConfigRequest.placementId =
                        if (config.bannerSize == 1003) "YOUR_AD_UNIT_ID_1" else "YOUR_AD_UNIT_ID_2"
                    adConfig = AdConfig(adConfigRequest)
                }

                3 -> {
                    val adConfigRequest = AdConfigRequest(config)
                    adConfigRequest.placementId = "YOUR_AD_UNIT_ID_3"
                    adConfig = AdConfig(adConfigRequest)
                }

                4 -> {
                    val adConfigRequest = AdConfigRequest(config)
                    adConfigRequest.adType = 4
                    adConfigRequest.placementId = "YOUR_AD_UNIT_ID_4"
                    adConfig = AdConfig(adConfigRequest)
                }
            }
        }
        try {
            // The platform is read from the incoming config, not the substituted one. A 50035 entry
            // (a bid ad) gets no controller.
            return if (config.platformId == 50035) {
                throw AdException("no controller for bid ads")
            } else {
                AppLovinAdController(adManager, adConfig)
            }
        } catch (e: AdException) {
            // Any AdException, including the one thrown for 50035, becomes null, so the caller
            // gets no controller.
            return null
        }
    }

    /**
     * Platform ID and name identify this creator to the ad SDK.
     */
    override fun getPlatformId(): Int = 50027

    override fun getPlatformName(): String = "applovin"

    override fun initSdk(context: Context) {
        val settings = AppLovinSdk.getInstance(context).getSettings()
        // Verbose SDK logging follows test-ad mode.
        settings.setVerboseLogging(AmberAdSdk.getInstance().isTestAd())
        settings.setExtraParameter("fullscreen_ad_display_delay_enabled", "false")
        val initConfigBuilder =
            AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", context)
        // In test mode this device's identifier is registered as the only test advertising ID.
        if (AmberAdSdk.getInstance().isTestAd()) {
            initConfigBuilder.setTestDeviceAdvertisingIds(
                Collections.singletonList(
                    AdIdentity.identifier(
                        context
                    )
                )
            )
        }
        // The mediation branch also sets the user identifier to the device ID and sets do-not-sell
        // to the inverse of the data-sale permission; the listener gets 0 here and 1 on the other
        // branch.
        if (maxMediation) {
            initConfigBuilder.setMediationProvider("max")
            AppLovinSdk.getInstance(context).getSettings()
                .setUserIdentifier(DeviceId.getDeviceId(context))
            AppLovinPrivacySettings.setDoNotSell(!NetworkUtil.isDataSaleAllowed(context), context)
            AppLovinSdk.getInstance(context)
                .initialize(initConfigBuilder.build(), AppLovinInitListener(this, 0))
        } else {
            AppLovinSdk.getInstance(context)
                .initialize(initConfigBuilder.build(), AppLovinInitListener(this, 1))
        }
        // BiddingKit and the token fetch start on both branches, right after initialize is called.
        BiddingKit.init(context)
        logger.fetch(null)
    }

    companion object {
        /**
         * One fetcher shared by every instance of this class; initSdk calls fetch with null.
         */
        val logger = BidderTokenFetcher("AppLovin-BidderTokenFetcher")
    }
}

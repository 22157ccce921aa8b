/*
 * Registers the Audience Network SDK as an ad platform with a fixed name and code and a version
 * read from VersionConfig. initSdk starts SDK initialization, applies test and debug settings from
 * AmberAdSdk's isTestAd, and initialises shared utilities. createAdapter builds a
 * FacebookBiddingController or a MultiPlatformAdController for a config, after first replacing the
 * ids with test ones when test ads are on.
 */
package app.core

import android.content.Context
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.excetion.AdException

class FacebookAdPlatform : AdPlatformCreator() {

    override val platformName: String
        get() =  "facebook"

    override val platformCode: Int
        get() = 50001

    override val versionCode: Int
        get() = VersionConfig.getInt("LIB_AD_FACEBOOK_VERSION_CODE")

    override fun initSdk(context: Context, appId: String?) {
        AudienceNetworkAds.buildInitSettings(context)
            .withInitListener(AdRevenueListener(this, 20))
            .initialize()

        AdSettings.setTestMode(AmberAdSdk.getInstance().isTestAd)
        AdSettings.setDebugBuild(AmberAdSdk.getInstance().isTestAd)
        if (AmberAdSdk.getInstance().isTestAd) AdSettings.turnOnSDKDebugger(context)

        val applicationContext = context.applicationContext
        // The locks are taken in the order AppUtils6, then WeatherUtils; code that takes both must
        // use the same order to avoid deadlock.
        synchronized(AppUtils6::class.java) {
            AppUtils6.init(applicationContext, "")
        }
        val testAd = AmberAdSdk.getInstance().isTestAd
        synchronized(AppUtils6::class.java) {
            synchronized(WeatherUtils::class.java) {
                WeatherUtils.testMode = testAd
            }
        }
        // The result is reported right after initialize() returns, without waiting for
        // AdRevenueListener's init callback.
        helper.notifyResult(null)
    }

    override fun createAdapter(adManager: AdManager2, adConfig: AdConfig): AdController2? {
        var config = adConfig
        val isAdmob = AppUtils8.isSupportedCode(adConfig.loadMethod)
        // In test mode, ad types 1 to 4 get their ids replaced. With isAdmob set, both ids become
        // the sample values. Otherwise the app id is kept and the placement id gets a creative tag
        // joined to it: IMG_16_9_APP_INSTALL# for types 1 to 3 and VID_HD_9_16_39S_APP_INSTALL#
        // for type 4. Any other type keeps the config as it was.
        if (AmberAdSdk.getInstance().isTestAd) {
            val sample = "YOUR_PLACEMENT_ID"
            val samplePublisherId = "YOUR_APP_ID"
            val previousFbId = adConfig.placementId
            val previousAdmobUnit = adConfig.appId

            config =  when(adConfig.adType){
                1 -> NativeAdBuilder(NativeAdBuilder.newBuilder(adConfig).apply {
                    targetAppId =  if (isAdmob) samplePublisherId else previousAdmobUnit
                    targetPlacementId =  if (isAdmob) sample else StringFormatter.join("IMG_16_9_APP_INSTALL#", previousFbId)
                })

                2 -> BannerConfigBuilder(BannerConfigBuilder.newBuilder(adConfig).apply {
                    targetAppId =  if (isAdmob) samplePublisherId else previousAdmobUnit
                    targetPlacementId =  if (isAdmob) sample else StringFormatter.join("IMG_16_9_APP_INSTALL#", previousFbId)
                })

                3 -> InterstitialAd2(InterstitialAd2.newBuilder(adConfig).apply {
                    targetAppId =  if (isAdmob) samplePublisherId else previousAdmobUnit
                    targetPlacementId =  if (isAdmob) sample else StringFormatter.join("IMG_16_9_APP_INSTALL#", previousFbId)
                })

                4 -> {
                   VideoAdConfig(AdConfigRequest(adConfig, false).apply {
                       adType = 4
                       targetAppId =  if (isAdmob) samplePublisherId else previousAdmobUnit
                       targetPlacementId =  if (isAdmob) sample else StringFormatter.join("VID_HD_9_16_39S_APP_INSTALL#", previousFbId)
                    })
                }

                else ->config
            }
        }

        // An AdException thrown while building the controller yields null, with no controller for
        // this config.
        return try {
            if (isAdmob) {
                FacebookBiddingController(adManager, config)
            }
            else {
                MultiPlatformAdController(adManager, config, 1)
            }

        } catch (e: AdException) {
            null
        }
    }

    companion object {
        @JvmField
        val helper = FacebookHelper()
    }
}

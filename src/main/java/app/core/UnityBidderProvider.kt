/*
 * Plugs the Unity ad network into the ad SDK under network id 50033, with fallback id 50036.
 * initialize stores the application context once and marks the shared bidder-token fetcher lock as
 * blocked with no result. Then, holding a lock on UnitySdkInitializer, it resolves an app id, sets
 * debug mode and privacy metadata, and starts or reuses the Unity SDK, reporting through a
 * PlatformCallback. createAd chooses AdAuctionState for a listed set of source ids and
 * MultiPlatformAdController for every other id.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.excetion.AdException
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MetaData
import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock

class UnityBidderProvider : AdPlatformCreator() {

    override fun getNetworkId(): Int = 50033

    override fun getNetworkName(): String = "unity"

    override fun getVersionCode(): Int = VersionConfig.versionCodeOf("LIB_AD_UNITY_VERSION_CODE")

    override fun getFallbackId(): Int = 50036

    override fun initialize(context: Context, appId: String?) {
        // Synchronizing on the class means the first caller's context is the one stored; later
        // calls skip the block.
        synchronized(AppContextHolder::class.java) {
            if (!AppContextHolder.initialized) {
                if (context == null) {
                    throw IllegalArgumentException("Missing Context")
                }
                // The application context is stored instead of the one passed in, which may be an
                // activity.
                AppContextHolder.appContext = context.applicationContext
                AppContextHolder.initialized = true
                AppContextHolder.tag = ""
            }
        }

        // fetcherLock lives in the companion object, so every provider instance shares this state.
        fetcherLock.run {
            isBlocked = true
            setResult(null)
        }

        val callback = PlatformCallback(this, 18)
        synchronized(UnitySdkInitializer) {
            // Falls back to the configured app ids of the bidder and the plain Unity platform
            var finalAppId = appId
            // Lookup order is the given appId, then the configured id for 50033, then for 50036;
            // if all are empty, the callback gets onInitFailed and Unity is not initialized.
            if (TextUtils.isEmpty(finalAppId)) {
                finalAppId = AdConfigManager.getInstance().getAppIdByPlatform(50033)
                if (TextUtils.isEmpty(finalAppId)) {
                    finalAppId = AdConfigManager.getInstance().getAppIdByPlatform(50036)
                    if (TextUtils.isEmpty(finalAppId)) {
                        callback.onInitFailed(50033, AdError.unknown)
                        return
                    }
                }
            }

            // The test-ad flag drives both debug mode and the test-mode argument of
            // UnityAds.initialize.
            val testDevice = AmberAdSdk.getInstance().isTestAd
            UnityAds.setDebugMode(testDevice)
            val metaData = MetaData(context)
            // Each key is committed separately, and privacy.consent and gdpr.consent both take the
            // same consent value.
            metaData["user.nonbehavioral"] = java.lang.Boolean.FALSE
            metaData.commit()

            val hasConsent: Boolean = NetworkUtil.hasConsent(context)
            metaData["privacy.consent"] = hasConsent
            metaData.commit()
            metaData["gdpr.consent"] = hasConsent
            metaData.commit()

            // An already initialized SDK reports success at once instead of initializing again.
            if (UnityAds.isInitialized()) {
                callback.onInitSuccess(50033)
            } else {
                UnityAds.initialize(context, finalAppId, testDevice,
                        UnityInitListener(callback))
            }
        }
    }

    override fun createAd(adManager: AdManager2, config: AdConfig): AdController2? {
        // Source ids in this list get AdAuctionState with an empty callback list; any other id,
        // such as 50033, gets MultiPlatformAdController.
        val useCachingController = listOf(50001, 50025, 50027, 50035, 50036, 50030, 50043, 50041)
                .contains(config.sourceId)
        return try {
            if (useCachingController)
                AdAuctionState(adManager, config).also { it.callbacks = ArrayList() }
            else
                MultiPlatformAdController(adManager, config, 3)
        } catch (e: AdException) {
            null
        }
    }

    companion object {
        @JvmField
        val fetcherLock = LockHolder("Unity-BidderTokenFetcher").apply {
            val newLock = ReentrantLock()
            lock = newLock
            condition = newLock.newCondition()
            pending = true
        }
    }
}

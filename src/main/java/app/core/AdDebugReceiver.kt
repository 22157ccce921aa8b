/*
 * Reads the action of each test broadcast. A global-configuration broadcast writes the shared
 * AdConfig2 switch and returns. A debugger broadcast goes on only with a "platform" extra and
 * while the SDK is in test-ad mode, and it then reaches AppLovin through reflection.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.applovin.sdk.AppLovinSdk
import com.lanbelor.ads.AmberAdSdk
import java.lang.reflect.Method

/**
 * The ad SDK's test broadcasts: "com.lanbelor.ads.test.global_configuration" switches the ad
 * cache, "com.lanbelor.ads.test.show_debugger" opens a platform's mediation debugger.
 */
class AdDebugReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        intent?.let {
            val action = intent.action
            val adConfig = AdConfig2.instance
            if ("com.lanbelor.ads.test.global_configuration" == action) {
                // The switch changes only when the extra is present, so other global-configuration
                // broadcasts keep the earlier value.
                if (intent.hasExtra("disable_ads_cache")) {
                    adConfig.disableAdsCache = intent.getBooleanExtra("disable_ads_cache", false)
                    Logger3.debug("t50" + "=>isDisableAdsCacheMode:" + adConfig.disableAdsCache)
                }
                return
            }
            if ("com.lanbelor.ads.test.show_debugger" == action) {
                if (!intent.hasExtra("platform")) {
                    return
                }
                val platform = intent.getStringExtra("platform")
                // Outside test-ad mode the broadcast is dropped with no log.
                if (AmberAdSdk.getInstance().isTestAd) {
                    try {
                        if (platform!! != "applovin") {
                            Logger3.log("t50" + "=> no platform specified", null)
                            return
                        }
                        val getInstance: Method =
                            AppLovinSdk::class.java.getDeclaredMethod("getInstance", Context::class.java)
                        val showMediationDebugger: Method =
                            AppLovinSdk::class.java.getDeclaredMethod("showMediationDebugger")
                        // getInstance is static, so invoke ignores the object passed to it; the
                        // returned SDK is the receiver of showMediationDebugger.
                        showMediationDebugger.invoke(getInstance.invoke(AppLovinSdk::class.java, context))
                        Logger3.log("t50" + "=> show applovin debugger", null)
                    } catch (e: ReflectiveOperationException) {
                        e.printStackTrace()
                        Logger3.log("t50" + "=> some error occurred when show debugger", e)
                    }
                }
            }
        }
    }
}

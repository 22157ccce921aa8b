/*
 * Starts the ad SDK once privacy consent is turned on. AppLovinAdProvider is registered under key
 * 50027 as the only platform creator, and the platform ids are logged when they are ready.
 */
package app.core

import android.content.Context
import com.lanbelor.ads.AbstractAdPlatformCreator
import com.lanbelor.ads.AmberAdSdk
import com.renrafen.lib.config.GlobalConfig

/** Starts the ad SDK once privacy is agreed: initSDK with the app's platforms. */
class AdSdkInitializer : PrivacyUpdateCallback() {
    override fun onPrivacyChanged(context: Context, enabled: Boolean) {
        // Withdrawn consent changes nothing here.
        if (!enabled) return
        val creators = mutableMapOf<Int, AbstractAdPlatformCreator>(50027 to AppLovinAdProvider())
        AmberAdSdk.getInstance().initSDK(
            AdSdkSettings("AMBER_APP_ID", creators, GlobalConfig.getInstance().isDebug) { platformIds ->
                Logger3.info("ad platforms ready: $platformIds")
            }
        )
    }
}

package app.core

import android.content.Context
import com.lanbelor.ads.AbstractAdPlatformCreator
import com.lanbelor.ads.AmberAdSdk
import com.renrafen.lib.config.GlobalConfig
import com.weather.forecast.news.R

/** Starts the ad SDK once privacy is agreed: its hosts, then initSDK with the app's platforms. */
class AdSdkInitializer : PrivacyUpdateCallback() {
    override fun onPrivacyChanged(context: Context, enabled: Boolean) {
        if (!enabled) return
        val hosts = arrayOf(
            context.getString(R.string.ad_config_host),
            context.getString(R.string.ad_log_host),
            context.getString(R.string.ad_avazu_host),
        )
        GlobalConfig.getInstance().setDomainConfig { type -> hosts[type] }
        val creators = mutableMapOf<Int, AbstractAdPlatformCreator>(50027 to AppLovinAdProvider())
        AmberAdSdk.getInstance().initSDK(
            AdSdkSettings("AMBER_APP_ID", creators, GlobalConfig.getInstance().isDebug) { platformIds ->
                Logger3.info("ad platforms ready: $platformIds")
            }
        )
    }
}

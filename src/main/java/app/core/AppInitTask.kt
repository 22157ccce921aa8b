/*
 * Runs one start-up step chosen by kind, and only when privacy consent is on. Kind 1 installs a
 * crash handler, 3 initialises GlobalConfig and its host lookup, and 5 registers lifecycle
 * callbacks. Kinds 6 to 9 start analytics, push, ThinkingData and the weather library. Any other
 * kind does nothing. Kind 3 must run before kinds that reach AnalyticsProvider, because those read
 * the global context.
 */
package app.core

import android.app.Application
import android.content.Context
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.thinkingdata.ThinkDataEvent
import com.renrafen.lib.weather.util.WeatherGlobal
import com.weather.forecast.news.R

/**
 * One start-up module of the app, chosen by kind; ConfigInitializer runs it.
 */
class AppInitTask(val kind: Int) : PrivacyUpdateCallback() {
    override fun onPrivacyChanged(context: Context, enabled: Boolean) {
        if (!enabled) return
        when (kind) {
            // Wraps the handler already installed and passes it along, so the earlier handler is
            // kept.
            1 -> Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler2(CrashLogger(context, enabled), Thread.getDefaultUncaughtExceptionHandler()))
            3 -> {
                GlobalConfig.getInstance().init(context)
                val hosts = arrayOf(
                    context.getString(R.string.ad_config_host),
                    context.getString(R.string.ad_log_host),
                    context.getString(R.string.ad_avazu_host),
                )
                // The lookup indexes the three-element hosts array by type, so any type outside 0
                // to 2 throws.
                GlobalConfig.getInstance().setDomainConfig { type -> hosts[type] }
            }
            5 -> (context.applicationContext as Application).registerActivityLifecycleCallbacks(AnalyticsProvider.getAppState())
            6 -> AnalyticsProvider.analytics().launchAsync()
            7 -> PushInitializer.init()
            8 -> ThinkDataEvent.getInstance().init(context.getString(R.string.thinking_data_url), context.getString(R.string.thinking_data_app_id))
            9 -> WeatherGlobal.init(AnalyticsProvider.analytics(), InterstitialAdManager, BannerAdManager, AnalyticsProvider.getAppState(), WeatherConfigImpl())
        }
    }
}

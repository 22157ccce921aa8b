/*
 * Supplies one object per integer kind: view-model factories, repositories, preference stores, a
 * wake lock, a config-derived interval or plain Unit. invoke builds or fetches the result on each
 * call, most of them from GlobalConfig's global context and AnalyticsProvider's services. Whether
 * a result is a new instance or a shared one depends on the called code.
 */
package app.core

import android.os.PowerManager
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.repo.WeatherRepository
import com.renrafen.lib.weather.ui.radar.RadarHtmlCacheManager
import com.renrafen.lib.weather.util.WeatherSP
import com.renrafen.lib.weather.util.WeatherUnitManagerImpl
import com.weather.forecast.news.data.user.UserPreferences
import com.weather.forecast.news.data.geo.model.getStateMap
import com.weather.forecast.news.data.geo.repo.LocationRepository
import com.weather.forecast.news.log.LogcatViewModel
import com.weather.forecast.news.ui.location.EditLocationViewModel
import java.util.concurrent.TimeUnit
import kotlin.text.CharDirectionality

class ProviderFactory(@JvmField val kind: Int) : () -> Any? {
    /**
     * Only the listed kinds have branches; any other value, such as 8, 14 or 21, falls to the unit
     * manager in the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> UnitSettings()
        // Kinds 1 and 2 both yield Unit.
        1 -> Unit
        2 -> Unit
        3 -> CharDirectionality.a()
        4 -> EditLocationViewModel.providerViewModelFactory(
            AnalyticsProvider.locationRepository.value as LocationRepository,
            AnalyticsProvider.userRepository(),
            AnalyticsProvider.analytics()
        )

        5 -> {
            // Interval in seconds from remote config, falling back to 60.
            val unit = TimeUnit.SECONDS
            var number: Number = 60L
            val remoteConfig = RemoteConfig.getInstance()
            val configValue = RemoteConfigValues.getValue(remoteConfig, "wn_news_back_interval")
            val logger = AppLogger.tree
            // Source 0 is treated as the static default, so the remote value is not read.
            if (configValue.source == 0) {
                logger.tag("AppRemoteConfig")
                logger.debug("getValue: value_source_static default=$number")
            } else {
                // A failed conversion is reported and printed, and number keeps its value of 60.
                try {
                    number = configValue.asLong()
                } catch (e: Exception) {
                    CrashReporter.getInstance().recordException(e)
                    e.printStackTrace()
                }
                logger.tag("AppRemoteConfig")
                logger.debug("getValue: key=wn_news_back_interval, value=$number")
            }
            // For example, a remote value of 30 gives 30000 ms, while the default gives 60000.
            unit.toMillis(number.toLong())
        }

        6 -> getStateMap()
        7 -> LogcatViewModel.providerViewModelFactory(Dispatchers.io)
        9 -> AnalyticsProvider.notificationSettingsSource()
        // Each call creates a new, unacquired wake lock tagged wn:pushWakeLock.
        10 -> (GlobalConfig.getInstance().globalContext.getSystemService("power") as PowerManager).newWakeLock(
            805306394,
            "wn:pushWakeLock"
        )

        11 -> RadarHtmlCacheManager.getInstance2()
        12 -> PreferenceStore(GlobalConfig.getInstance().globalContext)
        13 -> WeatherRepository()
        // The location repository gets its own DispatchHolder wrapping the shared API service and
        // the io dispatcher.
        20 -> LocationRepository(
            GlobalConfig.getInstance().globalContext,
            DispatchHolder(
                GlobalConfig.getInstance().globalContext,
                AnalyticsProvider.apiService,
                Dispatchers.io
            ),
            AnalyticsProvider.userRepository(),
            ConfigConstants(14)
        )

        23 -> NewsCommentDataSource(
            UserPreferences(GlobalConfig.getInstance().globalContext),
            AnalyticsProvider.database
        )

        24 -> WeatherSP.getPrefs()
        else -> WeatherUnitManagerImpl.getInstance3()
    }
}

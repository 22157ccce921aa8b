package app.core

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.StatisticalManager
import com.weather.forecast.news.util.AppPreferences
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app-wide service locator: each service is built once, on first use.
 */
object AnalyticsProvider {

    private val analytics by lazy {
        StatisticalAnalyticsTracker(
            GlobalConfig.getInstance().globalContext,
            StatisticalManager.getInstance()
        )
    }

    private val appScope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob() + CoroutineName("app_scope"))
    }

    fun analytics() = analytics

    fun appScope() = appScope

    private val prefs by lazy { LocationPrefs() }

    fun prefs() = prefs

    private val appSettings by lazy { AppPreferences(GlobalConfig.getInstance().globalContext) }

    fun appSettings() = appSettings
}

/*
 * Base class for the app's home-screen weather widgets. Update actions reaching onReceive launch a
 * WeatherWidgetUpdater2 on the IO dispatcher. onUpdate instead reads the saved location, fetches
 * the forecast and hands it to the subclass's updateWidget. A time job for each class is kept in
 * the companion map, because the system creates a new provider for every broadcast; it calls
 * requestUpdate once a minute until the last widget of that class is disabled. Every lifecycle
 * callback also asks WeatherWidgetHelper for a refresh, and enable and disable signal
 * addWidgetFlow.
 */
package app.core

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.util.WeatherGlobal
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.data.user.UserPreferences
import com.weather.forecast.news.widget.weather.WidgetTimeWeather4x2
import com.weather.forecast.news.widget.weather.WidgetWeather2x2
import com.weather.forecast.news.widget.weather.WidgetWeatherDaily4x2
import com.weather.forecast.news.widget.weather.WidgetWeatherHourly4x2
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class WeatherWidgetProvider : AppWidgetProvider() {
    companion object {
        const val INITIAL_VALUE = 0
        private const val TAG = "WidgetWeather"

        /** The time job of each provider class: the system makes a new provider for each broadcast. */
        private val timeJobs = ConcurrentHashMap<Class<*>, Job>()
    }

    /**
     * Each job is cancelled before a new one is launched, so one instance never runs two updates and
     * one provider class never runs two time jobs.
     */
    var updateJob: Job? = null
    /**
     * The setter ignores null, so assigning null leaves the stored job in the map; only cancel
     * stops it.
     */
    var timeJob: Job?
        get() = timeJobs[javaClass]
        set(value) { value?.let { timeJobs[javaClass] = it } }

    abstract suspend fun updateWidget(
        forecast: WeatherForecast?,
        widgetIds: Int?
    )

    /**
     * Requests a helper refresh and restarts the minute ticker, then cancels any running update
     * and launches one that fetches without the cache and passes a null widget id to updateWidget.
     */
    final override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        Timber.tag(TAG).d("appWidgetIds=${appWidgetIds?.joinToString()}, this=${getWidgetType()}")
        WeatherWidgetHelper.requestWidgetRefresh()
        restartTimeJob()
        updateJob?.cancel()
        updateJob = AnalyticsProvider.appScope().launch {
            // first() suspends until the location flow emits once.
            updateWidget(fetchWidgetData(UserPreferences(GlobalConfig.getInstance().globalContext).locationFlow.first(), false), null)
        }
    }

    /**
     * The ticker runs in the app scope, so it outlives this provider instance, and cancelling the
     * stored job first keeps the class at one ticker.
     */
    fun restartTimeJob() {
        timeJob?.cancel()
        timeJob = AnalyticsProvider.appScope().launch {
            while (true) {
                // 1 * 60 * 1000 ms is one minute.
                delay(1 * 60 * 1000)
                requestUpdate(null)
            }
        }
    }

    final override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        Timber.tag(TAG).d("this=${getWidgetType()}, deleted, appWidgetIds=${appWidgetIds?.joinToString()}")
        WeatherWidgetHelper.requestWidgetRefresh()
    }

    final override fun onEnabled(context: Context?) {
        Timber.tag(TAG).d("this=${getWidgetType()}, enabled")
        WeatherWidgetHelper.requestWidgetRefresh()
        WeatherGlobal.addWidgetFlow.tryEmit(1)
    }

    final override fun onDisabled(context: Context?) {
        Timber.tag(TAG).d("this=${getWidgetType()}, disabled")
        // The last widget of this size is gone; the next one's update starts the time job again.
        timeJob?.cancel()
        WeatherWidgetHelper.requestWidgetRefresh()
        WeatherGlobal.addWidgetFlow.tryEmit(1)
    }

    /**
     * super.onReceive runs first, so the framework still dispatches onUpdate, onDeleted, onEnabled
     * and onDisabled.
     */
    final override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        Timber.tag(TAG).d("action=${intent?.action}, this=${getWidgetType()}")
        // A null intent ends handling after the log line.
        intent ?: return
        when (intent.action) {
            "com.weather.forecast.news.widget.weather.update.all" -> {
                requestUpdate(null)
            }

            "com.weather.forecast.news.widget.weather.update.time_date" -> {
                requestUpdate(null)
            }

            "com.weather.forecast.news.widget.weather.update.sub" -> {
                val type = intent.getStringExtra("type") ?: return
                // An id of zero or less ends handling; this includes the -1 default used when the
                // extra is missing.
                val id = intent.getIntExtra("extra_app_widget_id", -1).takeIf { it > 0 } ?: return
                // only known widget types are refreshed
                WeatherWidgetHelper.widgetTypes.firstOrNull { it == type } ?: return
                requestUpdate(id)
            }
        }
    }

    /**
     * Returns null for a missing location, an empty latitude or longitude, a repository without
     * cache data, or a thrown exception. Otherwise it asks the repository for current weather by
     * coordinates, with the city name as the key.
     */
    suspend fun fetchWidgetData(cityModel: LocationInfo?, useCache: Boolean): WeatherForecast? {
        cityModel ?: return null
        val lat = cityModel.lat
        val lng = cityModel.lng
        val key = cityModel.cityName
        if (lat.isEmpty() || lng.isEmpty()) {
            return null
        }
        // Without cached data nothing is fetched, even when useCache is false.
        if (!AnalyticsProvider.weatherRepository.hasCacheData()) {
            return null
        }
        return try {
            val repository = AnalyticsProvider.weatherRepository
            repository.getCurrentWeather(
                lat,
                lng,
                key,
                useCache
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Maps each concrete widget class to positions 0 to 3 of widgetTypes; any other subclass gets
     * null, which then appears in the log lines.
     */
    fun getWidgetType(): String? {
        return when (this) {
            is WidgetWeather2x2 -> WeatherWidgetHelper.widgetTypes[0]
            is WidgetTimeWeather4x2 -> WeatherWidgetHelper.widgetTypes[1]
            is WidgetWeatherHourly4x2 -> WeatherWidgetHelper.widgetTypes[2]
            is WidgetWeatherDaily4x2 -> WeatherWidgetHelper.widgetTypes[3]
            else -> null
        }
    }

    fun requestUpdate(appWidgetIds: Int?) {
        // Runs on IO and is not stored in updateJob, so onUpdate does not cancel it. A widget id
        // gets the cached forecast first, then the fetched one (WeatherWidgetUpdater2).
        AnalyticsProvider.appScope().launch(Dispatchers.IO) {
            WeatherWidgetUpdater2(appWidgetIds, this@WeatherWidgetProvider).run()
        }
    }
}

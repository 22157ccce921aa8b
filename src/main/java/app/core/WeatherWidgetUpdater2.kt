/*
 * Refreshes weather widgets in up to two passes: a quick redraw from the cached forecast when a
 * locationId is given, then a fresh fetch for the preferred location that is drawn, cached and, in
 * that same case, announced by broadcast.
 */
package app.core

import android.content.Intent
import com.renrafen.lib.config.GlobalConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * 天气预报小组件更新器。
 * 传入 locationId 时先用缓存的预报更新一次，稍后重新获取天气并通知所有小组件更新。
 */
class WeatherWidgetUpdater2(
    private val locationId: Int?,
    private val repository: WeatherWidgetProvider
) {

    suspend fun run() {
        if (!WeatherWidgetHelper.hasActiveWidgets()) return
        // locationId only switches silent mode on; the fresh redraw below always passes null.
        val isSilent = locationId != null
        if (isSilent) {
            repository.updateWidget(WeatherWidgetHelper.cachedForecast, locationId)
            // The one-second pause lets the cached redraw show before the fetch starts.
            delay(1000)
        }

        val dto = AnalyticsProvider.userRepository().userPreferences
        // first() suspends until locationFlow emits and uses just that value.
        val location = dto.locationFlow.first()
        val forecast = repository.fetchWidgetData(location, isSilent)
        repository.updateWidget(forecast, null)

        // Cached so the next silent run's early redraw shows this forecast.
        WeatherWidgetHelper.cachedForecast = forecast
        if (isSilent) {
            val widgetType = repository.getWidgetType()
            val intent = Intent("com.weather.forecast.news.widget.weather.update.all").apply {
                // The type extra is added only when getWidgetType returns non-null.
                widgetType?.let { putExtra("type", it) }
            }
            GlobalConfig.getInstance().globalContext.sendBroadcast(intent)
        }
    }
}

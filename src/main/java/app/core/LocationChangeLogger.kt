/*
 * Logs a location change with the widget's type under the WidgetWeather tag, then asks that widget
 * to refresh through requestUpdate with null.
 */
package app.core

import com.weather.forecast.news.data.geo.model.LocationInfo
import timber.log.Timber

object LocationChangeLogger {
    // 位置变化时记录日志并刷新小部件
    suspend fun onLocationChanged(
        widget: WeatherWidgetProvider,
        locationInfo: LocationInfo
    ) {
        Timber.tag("WidgetWeather").d("位置变化, this=" + widget.getWidgetType())
        widget.requestUpdate(null)
    }
}

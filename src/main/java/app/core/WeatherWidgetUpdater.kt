/*
 * Builds one RemoteViews per target widget from a forecast and pushes it through
 * WeatherWidgetHelper.appWidgetManager. When the forecast, its current conditions and its first
 * day are all present, the method fills in the location, the current weather, today's low and
 * high, and up to four hourly slots. Otherwise a fresh layout gets only the refresh controls and
 * click targets. The refresh icon and the progress bar swap visibility and click handling
 * depending on whether a specific widget was given.
 */
package app.core

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.CurrentForecast
import com.renrafen.lib.weather.model.DayForecast
import com.renrafen.lib.weather.model.HourForecast
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.util.WeatherGlobal
import com.renrafen.lib.weather.util.WeatherIconConvert
import com.renrafen.lib.weather.util.WeatherTextConvert

/**
 * Renders the hourly 4x2 widget. A null appWidgetId updates every widget registered under
 * widgetTypes[2]; a given id updates only that widget and shows it as refreshing.
 */
class WeatherWidgetUpdater(private val appWidgetId: Int?, private val weatherForecast: WeatherForecast?) {
    public final fun update() {
        val widgetName = WeatherWidgetHelper.widgetTypes[2]
        // A given widget id means a refresh of that widget is in progress
        val refreshing = appWidgetId != null
        // If getWidgetIds returns null the method returns without updating anything, and an empty
        // array simply skips the loop.
        val widgetIds = (if (appWidgetId != null) intArrayOf(appWidgetId) else WeatherWidgetHelper.getWidgetIds(widgetName)) ?: return
        val current: CurrentForecast? = weatherForecast?.curFore
        val today: DayForecast? = weatherForecast?.dayForecasts?.getOrNull(0)
        val context: Context = GlobalConfig.getInstance().globalContext
        for (widgetId in widgetIds) {
            // A new RemoteViews is built for each id because the refresh intent set below carries
            // that widget's own id.
            val views = RemoteViews(context.packageName, R.layout.layout_widget_weather_hourly_4x2)
            if (current != null && today != null && weatherForecast != null) {
                views.setImageViewResource(R.id.viewBg, WeatherGlobal.getWeatherWidget4x2NewBg())
                views.setTextViewText(R.id.tvLocation, weatherForecast.cityName)
                views.setImageViewResource(
                    R.id.ivWeather,
                    WeatherIconConvert.convertForecastAssets(current.forecastNumber, current.isLight())
                )
                views.setTextViewText(R.id.tvWeather, WeatherTextConvert.convert(current.forecastNumber))
                views.setTextViewText(R.id.tvCurrTemp, current.showCurrentTemperature())
                views.setTextViewText(R.id.tvTempUnit, current.showTempUnit())
                // Low comes first, joined by a slash, so the strings "12°" and "20°" give
                // "12°/20°".
                views.setTextViewText(R.id.tvLowHighTemp, "${today.showLowTemp()}/${today.showHighTemp()}")
                val timeViewIds = arrayOf(R.id.tvDateOrTime0, R.id.tvDateOrTime1, R.id.tvDateOrTime2, R.id.tvDateOrTime3)
                val iconViewIds = arrayOf(R.id.ivWeather0, R.id.ivWeather1, R.id.ivWeather2, R.id.ivWeather3)
                val tempViewIds = arrayOf(R.id.tvTemp0, R.id.tvTemp1, R.id.tvTemp2, R.id.tvTemp3)
                // Uses the first hour whose isNow() is true, or index 0 if there is none. For
                // example, with nowIndex 5 and 7 hours, slots 0 and 1 show hours 5 and 6, and
                // slots 2 and 3 keep the layout's defaults.
                val nowIndex = weatherForecast.hourForecasts.indexOfFirst { it.isNow() }.takeIf { it >= 0 } ?: 0
                // Up to four hours starting at the current one
                val hours = ArrayList<HourForecast>()
                weatherForecast.hourForecasts.forEachIndexed { index, hour ->
                    if (index >= nowIndex && hours.size < 4) {
                        hours.add(hour)
                    }
                }
                hours.forEachIndexed { index, hour ->
                    if (index >= 0 && index < 4) {
                        views.setTextViewText(timeViewIds[index], hour.showHour())
                        views.setImageViewResource(
                            iconViewIds[index],
                            WeatherIconConvert.convertForecastAssets(hour.forecastNumber, hour.isLight)
                        )
                        views.setTextViewText(tempViewIds[index], hour.showTemp())
                    }
                }
            }
            // While refreshing, the progress bar is shown and takes the click; otherwise the
            // refresh icon is shown and takes it.
            views.setViewVisibility(R.id.progressBar, if (refreshing) View.VISIBLE else View.INVISIBLE)
            views.setViewVisibility(R.id.ivRefresh, if (refreshing) View.INVISIBLE else View.VISIBLE)
            val clickViewId = if (refreshing) R.id.progressBar else R.id.ivRefresh
            // The refreshing flag is passed along, so the intent for a widget that is mid-refresh
            // differs from the one for an idle widget.
            views.setOnClickPendingIntent(clickViewId, WeatherWidgetHelper.createRefreshIntent(widgetId, widgetName, refreshing))
            // A tap on the background opens the intent from buildLaunchIntent, whether or not the
            // widget is refreshing.
            views.setOnClickPendingIntent(R.id.viewBg, WeatherWidgetHelper.buildLaunchIntent(533, widgetName))
            // updateAppWidget replaces the widget's whole view, so any view not set here shows the
            // layout's default content.
            WeatherWidgetHelper.appWidgetManager.updateAppWidget(widgetId, views)
        }
    }
}

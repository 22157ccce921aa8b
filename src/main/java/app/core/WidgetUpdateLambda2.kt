/*
 * Rebuilds the 2x2 weather widget layout and pushes it through the app widget manager. It updates
 * one given widget, or otherwise every widget of the first registered type. Data views are filled
 * only when the forecast has both current conditions and a first day; refresh controls and click
 * intents are always set. A specific widget id shows the progress bar and binds refresh to it,
 * while the general case shows the refresh icon instead.
 */
package app.core

import android.view.View
import android.widget.RemoteViews
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.util.WeatherGlobal
import com.renrafen.lib.weather.util.WeatherIconConvert
import com.renrafen.lib.weather.util.WeatherTextConvert

class WidgetUpdateLambda2(
    val appWidgetId: Int?,
    val forecast: WeatherForecast?
) {

    fun update(): Any? {
        val widgetTypes = WeatherWidgetHelper.widgetTypes
        val type = widgetTypes[0]
        val targetAppWidgetId = appWidgetId
        val isSpecificWidget = targetAppWidgetId != null
        // An explicit id becomes a one-element array. A null id list from getWidgetIds ends the
        // update early with Unit.
        val appWidgetIds = if (targetAppWidgetId != null) {
            intArrayOf(targetAppWidgetId)
        } else {
            WeatherWidgetHelper.getWidgetIds(type)
        } ?: return Unit

        val currentForecast = forecast?.curFore
        // getOrNull(0) means an empty day list skips the data views instead of throwing.
        val todayForecast = forecast?.dayForecasts?.getOrNull(0)
        val mContext = GlobalConfig.getInstance().globalContext


        appWidgetIds.forEach { appWidgetId ->
            val views = RemoteViews(mContext.packageName, R.layout.layout_widget_weather_2x2)
            if (currentForecast != null && todayForecast != null) {
                views.setImageViewResource(R.id.viewBg, WeatherGlobal.getWeatherWidget2x2NewBg())
                views.setImageViewResource(
                    R.id.ivWeather,
                    WeatherIconConvert.convertForecastAssets(
                        currentForecast.forecastNumber,
                        currentForecast.isLight()
                    )
                )
                views.setTextViewText(
                    R.id.tvWeather,
                    WeatherTextConvert.convert(currentForecast.forecastNumber)
                )
                views.setTextViewText(R.id.tvLocation, forecast?.cityName)
                views.setTextViewText(
                    R.id.tvCurrTemp,
                    currentForecast.showCurrentTemperature()
                )
                views.setTextViewText(R.id.tvTempUnit, currentForecast.showTempUnit())
                views.setTextViewText(R.id.tvLowHighTemp, todayForecast.showHighLowTemp("-"))
            }
            views.setViewVisibility(
                R.id.progressBar,
                if (isSpecificWidget) View.VISIBLE else View.INVISIBLE
            )
            views.setViewVisibility(
                R.id.ivRefresh,
                if (isSpecificWidget) View.INVISIBLE else View.VISIBLE
            )
            val refreshViewId = if (isSpecificWidget) R.id.progressBar else R.id.ivRefresh

            views.setOnClickPendingIntent(
                refreshViewId, WeatherWidgetHelper.createRefreshIntent(
                    appWidgetId, type,
                    isSpecificWidget
                )
            )
            // The background click always uses buildLaunchIntent for the widget type, whichever
            // refresh mode applies.
            views.setOnClickPendingIntent(R.id.viewBg, WeatherWidgetHelper.buildLaunchIntent(530, type))
            WeatherWidgetHelper.appWidgetManager.updateAppWidget(appWidgetId, views)
        }
        return Unit
    }
}

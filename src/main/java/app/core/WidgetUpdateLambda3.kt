/*
 * Rebuilds the 4x2 daily weather widget for widget style index 3. It fills the location, current
 * conditions, today's low and high, and up to four daily slots, then wires the refresh and launch
 * click intents and pushes each RemoteViews through appWidgetManager. A non-null appWidgetId
 * updates only that widget and shows the progress bar. A null appWidgetId updates every widget of
 * the style and shows the refresh icon.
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

class WidgetUpdateLambda3(
    val appWidgetId: Int?,
    val forecast: WeatherForecast?
) {
    fun update(): Any? {
        val style = WeatherWidgetHelper.widgetTypes[3]
        // When getWidgetIds returns null, the method returns Unit and no widget is touched.
        val ids = if (appWidgetId != null) intArrayOf(appWidgetId) else WeatherWidgetHelper.getWidgetIds(style) ?: return Unit
        val cur = forecast?.curFore
        val today = forecast?.dayForecasts?.getOrNull(0)
        val ctx = GlobalConfig.getInstance().globalContext
        for (id in ids) {
            val views = RemoteViews(ctx.packageName, R.layout.layout_widget_weather_daily_4x2)
            // Unless both the current and the first daily forecast exist, the weather fields keep
            // their layout defaults; the click intents are still set.
            if (cur != null && today != null) {
                views.setImageViewResource(R.id.viewBg, WeatherGlobal.getWeatherWidget4x2NewBg())
                // forecast cannot be null here because cur was read from it.
                views.setTextViewText(R.id.tvLocation, forecast!!.cityName)
                views.setImageViewResource(
                    R.id.ivWeather,
                    WeatherIconConvert.convertForecastAssets(cur.forecastNumber, cur.isLight())
                )
                views.setTextViewText(
                    R.id.tvWeather,
                    WeatherTextConvert.convert(cur.forecastNumber)
                )
                views.setTextViewText(R.id.tvCurrTemp, cur.showCurrentTemperature())
                views.setTextViewText(R.id.tvTempUnit, cur.showTempUnit())
                views.setTextViewText(
                    R.id.tvLowHighTemp,
                    today.showLowTemp() + "/" + today.showHighTemp()
                )

                val hourIds = intArrayOf(
                    R.id.tvDateOrTime0,
                    R.id.tvDateOrTime1,
                    R.id.tvDateOrTime2,
                    R.id.tvDateOrTime3
                )
                val weatherIds = intArrayOf(
                    R.id.ivWeather0,
                    R.id.ivWeather1,
                    R.id.ivWeather2,
                    R.id.ivWeather3
                )
                val tempIds = intArrayOf(R.id.tvTemp0, R.id.tvTemp1, R.id.tvTemp2, R.id.tvTemp3)

                // Only indices 0 to 3 fill slots; with fewer than four day forecasts the remaining
                // slots keep their layout defaults.
                forecast.dayForecasts.forEachIndexed { i, fc ->
                    if (i in 0..3) {
                        views.setTextViewText(hourIds[i], fc.showToday())
                        views.setImageViewResource(
                            weatherIds[i],
                            WeatherIconConvert.convertForecastAssets(fc.forecastNumber, true)
                        )
                        views.setTextViewText(tempIds[i], fc.showHighLowTemp())
                    }
                }
            }
            // The progress bar and the refresh icon are shown in opposite cases, and the click
            // target below is always whichever one is visible.
            views.setViewVisibility(R.id.progressBar, if (appWidgetId != null) View.VISIBLE else View.INVISIBLE)
            views.setViewVisibility(R.id.ivRefresh, if (appWidgetId != null) View.INVISIBLE else View.VISIBLE)
            val buttonId = if (appWidgetId != null) R.id.progressBar else R.id.ivRefresh

            // The last argument tells createRefreshIntent whether a specific widget id was passed
            // in.
            views.setOnClickPendingIntent(buttonId, WeatherWidgetHelper.createRefreshIntent(id, style, appWidgetId != null))
            views.setOnClickPendingIntent(
                R.id.viewBg,
                WeatherWidgetHelper.buildLaunchIntent(532, style)
            )
            WeatherWidgetHelper.appWidgetManager.updateAppWidget(id, views)
        }
        // Unit is returned as Any? on both exit paths.
        return Unit
    }
}

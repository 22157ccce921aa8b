/*
 * Redraws the time-and-weather home-screen widgets from an optional forecast. With an appWidgetId,
 * only that widget is drawn, in its loading state. Without one, every widget of widgetTypes[1] is
 * drawn with its refresh button. Each widget gets a new RemoteViews whose clock and date are
 * always filled and whose weather fields are added only when data exists; the result is then
 * pushed through the AppWidgetManager.
 */
package app.core

import android.view.View
import android.widget.RemoteViews
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.util.WeatherIconConvert
import com.renrafen.lib.weather.util.WeatherTextConvert
import com.renrafen.lib.weather.util.WeatherUnitManager
import java.text.DateFormatSymbols
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

fun updateWidgets(
    appWidgetId: Int?,
    forecast: WeatherForecast?
) {
    val targetType = WeatherWidgetHelper.widgetTypes[1]
    val isSpecific = appWidgetId != null
    // A null id list ends the call early; an empty one simply draws nothing.
    val ids = if (isSpecific) intArrayOf(appWidgetId!!) else {
        WeatherWidgetHelper.getWidgetIds(targetType) ?: return
    }

    val current = forecast?.curFore
    // Only the first daily forecast is read, for the low/high line. A null forecast or an empty
    // day list leaves daily null.
    val daily = forecast?.dayForecasts?.getOrNull(0)
    val ctx = GlobalConfig.getInstance().globalContext

    ids.forEach { id ->
        val layout = RemoteViews(ctx.packageName, R.layout.layout_widget_time_weather_4x2)
        val now = System.currentTimeMillis()
        val unitManager = WeatherUnitManager.createWeatherUnitManager()

        // The clock comes from currentTimeMillis, while date and weekday come from separate
        // LocalDateTime.now() reads. weekdays counts from Sunday = 1, the ISO day from Monday = 1
        // (Sunday = 7), so the ISO day is shifted: Monday 1 reads weekdays[2], Sunday 7 weekdays[1].
        val dateFmt = LocalDateTime.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
        val weekday = DateFormatSymbols(Locale.getDefault()).weekdays[LocalDateTime.now().dayOfWeek.value % 7 + 1]

        layout.setTextViewText(R.id.tvCurrTime, unitManager.parseClockInWidget(now))
        layout.setTextViewText(R.id.tvCurrTimeUnit, unitManager.parseClockAMPM(now))
        layout.setTextViewText(R.id.tvCurrDate, "$dateFmt $weekday")

        // Both current and first-day data are required. Otherwise the weather views keep their
        // layout defaults and only time and date change. forecast!! holds because current can only
        // be non-null when forecast is.
        if (current != null && daily != null) {
            layout.setImageViewResource(R.id.viewBg, R.drawable.bg_widget_time_weather_4x2)
            layout.setTextViewText(R.id.tvLocation, forecast!!.cityName)
            layout.setImageViewResource(
                R.id.ivWeather,
                WeatherIconConvert.convertForecastAssets(current.forecastNumber, current.isLight())
            )
            layout.setTextViewText(R.id.tvWeather, WeatherTextConvert.convert(current.forecastNumber))
            layout.setTextViewText(R.id.tvCurrTemp, current.showCurrentTemperature())
            layout.setTextViewText(R.id.tvTempUnit, current.showTempUnit())
            layout.setTextViewText(R.id.tvLowHighTemp, daily.showHighLowTemp())
        }

        // The two views swap: a specific refresh shows the progress bar and hides the refresh
        // icon. The refresh click intent is attached to whichever of the two is visible.
        layout.setViewVisibility(R.id.progressBar, if (isSpecific) View.VISIBLE else View.INVISIBLE)
        layout.setViewVisibility(R.id.ivRefresh, if (isSpecific) View.INVISIBLE else View.VISIBLE)

        layout.setOnClickPendingIntent(
            if (isSpecific) R.id.progressBar else R.id.ivRefresh,
            WeatherWidgetHelper.createRefreshIntent(id, WeatherWidgetHelper.widgetTypes[1], isSpecific)
        )
        layout.setOnClickPendingIntent(
            R.id.rootLayout,
            WeatherWidgetHelper.buildLaunchIntent(531, WeatherWidgetHelper.widgetTypes[1])
        )

        WeatherWidgetHelper.appWidgetManager.updateAppWidget(id, layout)
    }
}

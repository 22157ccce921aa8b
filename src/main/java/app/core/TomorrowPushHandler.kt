/*
 * Builds the tomorrow-weather push: it finds today among the day forecasts, takes the following
 * day, and posts a notification whose text and expanded view show tomorrow's condition, high and
 * low temperature and icon through PushDispatcher.sendPush. The returned PushResult tells no data,
 * success or a failed post apart.
 */
package app.core

import android.widget.RemoteViews
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.util.WeatherTextConvert
import com.weather.forecast.news.R
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.source.PushResult

class TomorrowPushHandler(types: Array<String>) : PushSceneHandler(types) {

    override fun deliver(
        config: PushConfig,
        scene: String,
        location: LocationInfo,
        forecast: WeatherForecast
    ): PushResult {
        // Tomorrow is the day after the one flagged today; without both there is nothing to tell.
        val todayIndex = forecast.dayForecasts.indexOfFirst { it.isToday() }
        // No day flagged as today means there is no reference day, so nothing is sent.
        if (todayIndex == -1) return PushResult.RESULT_NO_DATA
        // If today is the last entry, for example index 6 of 7 days, getOrNull(7) is null and the
        // result is no data.
        val tomorrow = forecast.dayForecasts.getOrNull(todayIndex + 1) ?: return PushResult.RESULT_NO_DATA

        val context = GlobalConfig.getInstance().globalContext
        val tomorrowText = context.getString(R.string.tomorrow)
        // The collapsed text joins the localized word for tomorrow, the converted condition and
        // the high and low temperatures.
        val message = "$tomorrowText: ${WeatherTextConvert.convertForecast(tomorrow.forecastNumber)} ${tomorrow.showHighLowTemp()}"
        // The expanded view is the evening brief without news: the city and tomorrow's row.
        val bigContentView = RemoteViews(context.packageName, R.layout.notification_weather_brief_evening_no_news)
        bigContentView.setTextViewText(R.id.cityNameTv, location.cityName ?: context.getString(R.string.current_location))
        bigContentView.setTextViewText(R.id.tomorrowTv, tomorrowText)
        bigContentView.setTextViewText(R.id.tomorrowHighLowTempTv, tomorrow.showHighLowTemp())
        bigContentView.setImageViewResource(R.id.tomorrowWeatherIconIv, tomorrow.showIcon())
        // The collapsed view gets the same icon, the whole forecast goes along, and a false from
        // sendPush becomes RESULT_ERROR.
        return if (PushDispatcher.sendPush(
                config, location, tomorrow.showIcon(), message, bigContentView,
                weatherForecast = forecast
            )
        ) PushResult.RESULT_OK else PushResult.RESULT_ERROR
    }
}

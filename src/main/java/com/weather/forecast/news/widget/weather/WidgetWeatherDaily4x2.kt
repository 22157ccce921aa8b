/*
 * Widget provider that hands each update, with a possibly null forecast and widget id, to
 * WidgetUpdateLambda3 inside a coroutine on the application-wide scope from AnalyticsProvider.
 */
package com.weather.forecast.news.widget.weather

import app.core.AnalyticsProvider
import app.core.WeatherWidgetProvider
import app.core.WidgetUpdateLambda3
import com.renrafen.lib.weather.model.WeatherForecast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WidgetWeatherDaily4x2 : WeatherWidgetProvider() {


    override suspend fun updateWidget(it: WeatherForecast?, appWidgetId: Int?) {
        // Returns right after launching; the update runs on the main thread.
        AnalyticsProvider.appScope().launch(Dispatchers.Main) { WidgetUpdateLambda3(appWidgetId, it).update() }
    }
}

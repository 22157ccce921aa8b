package com.weather.forecast.news.widget.weather

import app.core.AnalyticsProvider
import app.core.WeatherWidgetProvider
import app.core.WeatherWidgetUpdater
import com.renrafen.lib.weather.model.WeatherForecast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WidgetWeatherHourly4x2 : WeatherWidgetProvider() {

    override suspend fun updateWidget(it: WeatherForecast?, appWidgetId: Int?) {
        // The update runs on the main thread and is not awaited here.
        AnalyticsProvider.appScope().launch(Dispatchers.Main) { WeatherWidgetUpdater(appWidgetId, it).update() }
    }
}

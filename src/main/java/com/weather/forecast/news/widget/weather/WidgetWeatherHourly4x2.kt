package com.weather.forecast.news.widget.weather

import app.core.CoroutineLauncher
import app.core.Dispatchers2
import app.core.WeatherWidgetProvider
import app.core.WeatherWidgetUpdater
import com.renrafen.lib.weather.model.WeatherForecast

class WidgetWeatherHourly4x2 : WeatherWidgetProvider() {

    override suspend fun updateWidget(it: WeatherForecast, appWidgetId: Int?) {
        // The update runs on Dispatchers2.dispatcher and is not awaited here.
        CoroutineLauncher.launch(WeatherWidgetUpdater(appWidgetId, it, null), Dispatchers2.dispatcher)
    }
}

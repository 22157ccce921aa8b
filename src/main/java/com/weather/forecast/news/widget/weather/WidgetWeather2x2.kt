package com.weather.forecast.news.widget.weather

import app.core.CoroutineLauncher
import app.core.Dispatchers2
import app.core.WeatherWidgetProvider
import app.core.WidgetUpdateLambda2
import com.renrafen.lib.weather.model.WeatherForecast

class WidgetWeather2x2 : WeatherWidgetProvider() {

    override suspend fun updateWidget(it: WeatherForecast, appWidgetId: Int?) {
        // The launched update is not awaited and runs on Dispatchers2.dispatcher.
        CoroutineLauncher.launch(WidgetUpdateLambda2(appWidgetId, it, null), Dispatchers2.dispatcher)
    }
}

package com.weather.forecast.news.widget.weather

import app.core.CoroutineLauncher
import app.core.Dispatchers2
import app.core.WeatherWidgetProvider
import app.core.WidgetUpdateLambda3
import com.renrafen.lib.weather.model.WeatherForecast

class WidgetWeatherDaily4x2 : WeatherWidgetProvider() {


    override suspend fun updateWidget(it: WeatherForecast, appWidgetId: Int?) {
        // Returns right after launching; the update runs on Dispatchers2.dispatcher.
        CoroutineLauncher.launch(WidgetUpdateLambda3(appWidgetId, it, null), Dispatchers2.dispatcher)
    }
}

package com.weather.forecast.news.widget.weather

import app.core.CoroutineLauncher
import app.core.Dispatchers2
import app.core.WeatherWidgetProvider
import app.core.WidgetUpdateLambda
import com.renrafen.lib.weather.model.WeatherForecast

class WidgetTimeWeather4x2 : WeatherWidgetProvider() {

    override suspend fun updateWidget(it: WeatherForecast, appWidgetId: Int?) {
        // Returns without awaiting the launched update, which runs on Dispatchers2.dispatcher.
        CoroutineLauncher.launch(WidgetUpdateLambda(appWidgetId, it, null), Dispatchers2.dispatcher)
    }
}

package com.weather.forecast.news.widget.weather

import app.core.AnalyticsProvider
import app.core.WeatherWidgetProvider
import app.core.WidgetUpdateLambda2
import com.renrafen.lib.weather.model.WeatherForecast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WidgetWeather2x2 : WeatherWidgetProvider() {

    override suspend fun updateWidget(it: WeatherForecast?, appWidgetId: Int?) {
        // The launched update is not awaited and runs on the main thread.
        AnalyticsProvider.appScope().launch(Dispatchers.Main) { WidgetUpdateLambda2(appWidgetId, it).update() }
    }
}

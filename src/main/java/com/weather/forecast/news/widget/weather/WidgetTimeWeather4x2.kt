package com.weather.forecast.news.widget.weather

import app.core.AnalyticsProvider
import app.core.WeatherWidgetProvider
import app.core.updateWidgets
import com.renrafen.lib.weather.model.WeatherForecast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WidgetTimeWeather4x2 : WeatherWidgetProvider() {

    override suspend fun updateWidget(it: WeatherForecast?, appWidgetId: Int?) {
        // Returns without awaiting the launched update, which runs on the main thread.
        AnalyticsProvider.appScope().launch(Dispatchers.Main) { updateWidgets(appWidgetId, it) }
    }
}

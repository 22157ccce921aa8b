package com.weather.forecast.news.worker

import androidx.work.DelegatingWorkerFactory

import vc.Dispatcher
import app.core.AnalyticsProvider

class AppWorkerFactory : DelegatingWorkerFactory() {
    init {
        // Factories are tried in the order added; a null result passes to the next.
        with(AnalyticsProvider) {
            addFactory(MorningNewsWorker.Factory(newsRepository(), Dispatcher()))
            addFactory(PeriodicNewsWorker.Factory(newsRepository(), settingsStore(), Dispatcher()))
            addFactory(WeatherWorker.Factory(Dispatcher()))
        }
    }
}

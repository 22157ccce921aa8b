/*
 * Registers the three worker factories. WorkManager tries them in order until one creates the
 * requested worker.
 */
package com.weather.forecast.news.worker

import androidx.work.DelegatingWorkerFactory

class AppWorkerFactory : DelegatingWorkerFactory() {
    init {
        addFactory(MorningNewsWorker.Factory())
        addFactory(PeriodicNewsWorker.Factory())
        addFactory(WeatherWorker.Factory())
    }
}

/*
 * Background job that, when the device has a network, reads the user's first stored location and
 * asks the weather repository for current weather there, reporting success or failure to
 * WorkManager. The nested factory builds it only for its own class name.
 */
package com.weather.forecast.news.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.weather.forecast.news.data.geo.model.LocationInfo
import app.core.AnalyticsProvider
import extensions.isNetworkAvailable
import kotlinx.coroutines.flow.first
import timber.log.Timber

class WeatherWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {


    /** Makes this worker for AppWorkerFactory; other class names go to the next factory. */
    class Factory : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
            if (workerClassName == WeatherWorker::class.java.name) WeatherWorker(appContext, workerParameters) else null
    }

    override suspend fun doWork(): Result {
        Timber.d("天气预报、警报任务启动")
        // Without a network it returns failure rather than retry, so this run is not rescheduled.
        if (!isNetworkAvailable(applicationContext)) {
            return Result.failure()
        }

        return try {
            // first() suspends until the location flow emits once; the weather call's return value
            // is not used.
            val location: LocationInfo = AnalyticsProvider.userRepository().userPreferences.locationFlow.first()
            AnalyticsProvider.weatherRepository.getCurrentWeather(location.lat, location.lng, location.longName.orEmpty())
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}

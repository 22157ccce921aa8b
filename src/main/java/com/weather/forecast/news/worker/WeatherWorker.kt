package com.weather.forecast.news.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.weather.forecast.news.data.geo.model.LocationInfo
import app.core.AnalyticsProvider
import com.weather.forecast.news.util.LanguageProvider
import kotlinx.coroutines.flow.first
import network.NetworkUtil
import repository.ForecastRepository
import logging.AppLogger

class WeatherWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        AppLogger.log("天气预报、警报任务启动")
        // Offline ends this run as failed rather than retried, so WorkManager applies no backoff
        // to it.
        if (!NetworkUtil.isNetworkAvailable(applicationContext)) {
            return Result.failure()
        }

        return try {
            // first() suspends until the stored location emits, then uses only that single value.
            val location: LocationInfo = AnalyticsProvider.current().prefs.locationFlow.first()
            ForecastRepository.refresh(
                location.longName.orEmpty(),
                location.lat,
                location.lng,
                LanguageProvider().currentLanguage()
            )
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}

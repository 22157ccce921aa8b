/*
 * Background worker that tracks an alive_hourly analytics event tagged with the active network
 * type. It sends the event only when more than an hour has passed since getLastAliveHourlyTime,
 * then stores the current time under lastAliveHourlyTimeKey in the DataStore. It fails right away
 * when isNetworkAvailable reports false, and any exception is sent to Crashlytics and also yields
 * failure.
 */
package com.weather.forecast.news.worker

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.AnalyticsProvider
import app.core.appDataStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.weather.forecast.news.util.AppPreferences
import extensions.isNetworkAvailable
import timber.log.Timber

class AliveHourlyWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    val context: Context = appContext

    override suspend fun doWork(): Result {
        if (!isNetworkAvailable(applicationContext)) {
            return Result.failure()
        }
        return try {
            val prefs = AnalyticsProvider.appSettings()
            val lastReportTime = prefs.getLastAliveHourlyTime()

            // 1000 * 60 * 60 = 3,600,000 ms; a report 59 minutes ago skips tracking but still
            // returns success.
            if (System.currentTimeMillis() - lastReportTime > 1000 * 60 * 60) {
                val network = AnalyticsProvider.networkMonitor.activeNetworkType().toString()
                Timber.d("netType = $network")
                val params = arrayOf(Pair("network", network))
                AnalyticsProvider.analytics().track("alive_hourly", params, true)
                // Read again after tracking, so the stored time is taken after the event is handed
                // off rather than before the check.
                val currentTime = System.currentTimeMillis()
                prefs.context.appDataStore.edit { preferences ->
                    preferences[AppPreferences.lastAliveHourlyTimeKey] = currentTime
                }
            }
            Result.success()
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            Result.failure()
        }
    }
}

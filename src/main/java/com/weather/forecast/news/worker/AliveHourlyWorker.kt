package com.weather.forecast.news.worker

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.AdEcpmUtil
import app.core.AdHelper
import app.core.AnalyticsProvider
import app.core.CrashlyticsWrapper
import app.core.LastAliveTimeTransform
import app.core.getAppDataStore2
import com.renrafen.lib.statistical.NetUtil

class AliveHourlyWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    val context: Context = appContext

    override suspend fun doWork(): Result {
        // An offline run ends as failure rather than retry, so WorkManager does not retry this
        // run.
        if (!AdEcpmUtil.isNetworkReachable(applicationContext)) {
            return Result.failure()
        }
        return try {
            val prefs = AnalyticsProvider.getPreferenceStore()
            val lastReportTime = prefs.getLastAliveHourlyTime()

            // At most one report per 3,600,000 ms (one hour) of wall-clock time since the stored
            // time.
            if (System.currentTimeMillis() - lastReportTime > 1000 * 60 * 60) {
                val network = NetUtil.getNetTypeName(context)
                AdHelper.logUac3("netType = $network")
                val params = arrayOf(Pair("network", network))
                AnalyticsProvider.analytics().track("alive_hourly", params, true)
                val currentTime = System.currentTimeMillis()
                prefs.context.getAppDataStore2().edit { preferences ->
                    preferences[LastAliveTimeTransform.lastAliveReportTime] = currentTime
                }
            }
            Result.success()
        } catch (exception: Exception) {
            // Any exception, including one from the DataStore edit, is recorded and marks the work
            // failed.
            CrashlyticsWrapper.get().recordException(exception)
            Result.failure()
        }
    }
}

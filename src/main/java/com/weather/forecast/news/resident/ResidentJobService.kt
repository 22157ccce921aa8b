/*
 * Job entry point tied to the resident weather notification. Creating the service applies the
 * notification. Each job start asks ResidentNotifier to start the resident service with scene 48
 * and the caller's "from" tag, and the job finishes synchronously.
 */
package com.weather.forecast.news.resident

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import androidx.core.app.ServiceCompat
import app.core.ResidentNotifier
import timber.log.Timber

@SuppressLint("SpecifyJobSchedulerIdRange")
class ResidentJobService : JobService() {
    override fun onCreate() {
        super.onCreate()
        Timber.tag("jiaokang").d("ResidentJobService onCreate")
        ResidentNotifier.applyWeatherNotify(this, null, null, null)
    }

    override fun onDestroy() {
        Timber.tag("jiaokang").d("ResidentJobService onDestroy")
        super.onDestroy()
        // STOP_FOREGROUND_DETACH leaves the notification shown after the service leaves the
        // foreground.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH)
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        // A null params or a missing "from" key both become "unknown".
        val from = params?.transientExtras?.getString("from") ?: "unknown"
        ResidentNotifier.startResidentService(
            applicationContext,
            48,
            from
        )
        return false  // 同步完成，无需异步
    }

    /**
     * Returning false tells the scheduler not to reschedule a stopped job.
     */
    override fun onStopJob(params: JobParameters?): Boolean = false
}

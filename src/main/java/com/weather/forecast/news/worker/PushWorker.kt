/*
 * Worker that triggers the PERIOD push scene unless this process already triggered one less than a
 * minute earlier, and reports success either way.
 */
package com.weather.forecast.news.worker

import android.content.Context
import android.os.SystemClock
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.PushInitializer
import com.weather.forecast.news.push.base.PushScene

class PushWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    companion object {
        /**
         * Starts at -60000 so the first run passes: now 5000 gives 5000 - (-60000) = 65000 >
         * 60000.
         */
        var lastPushTime = -1 * 60 * 1000L
    }

    override suspend fun doWork(): Result {
        val type = inputData.getString("type")
        val priority = inputData.getInt("priority", 0)
        val now = SystemClock.elapsedRealtime()
        if (now - lastPushTime > 60 * 1000) {
            lastPushTime = SystemClock.elapsedRealtime()
            PushInitializer.onPushScene(PushScene.PERIOD)
        }
        return Result.success()
    }
}

package app.core

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.renrafen.lib.config.GlobalConfig
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.base.PushScene
import com.weather.forecast.news.worker.PushWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Schedules one PushWorker for each periodic push config, one at a time. PushDelayCalculator runs
 * on the IO dispatcher to get each start delay.
 */
suspend fun schedulePushWorkers() {
    // Only configs whose scene equals PushScene.PERIOD are kept. An empty list returns without
    // touching WorkManager.
    val configs = ArrayList<PushConfig>().apply {
        PushConfigLoader.loadConfigs().forEach {
            if (it.scene == PushScene.PERIOD.value) {
                add(it)
            }
        }
    }
    for (config in configs) {
        // The delay job's result is used as the initial delay in milliseconds.
        val delay = withContext(Dispatchers.IO) { PushDelayCalculator(config).calculate() }
        // The tag joins type and priority, e.g. type "rain" with priority 2 gives "rain_2".
        // Configs sharing both share one unique work name and replace each other.
        val tag = config.type + "_" + config.priority
        val data = Data.Builder()
                .putString("type", config.type)
                .putInt("priority", config.priority)
                .build()
        // Work with this tag is cancelled first, and REPLACE below drops any pending unique
        // work of the same name, so rescheduling never stacks workers.
        WorkManager.getInstance(GlobalConfig.getInstance().globalContext).cancelAllWorkByTag(tag)
        val builder = OneTimeWorkRequest.Builder(PushWorker::class.java)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setInputData(data)
                .addTag(tag)
        // Even after the delay has passed, the worker only runs while a network connection is
        // available.
        builder.setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        WorkManager.getInstance(GlobalConfig.getInstance().globalContext).beginUniqueWork(tag, ExistingWorkPolicy.REPLACE, builder.build()).enqueue()
    }
}

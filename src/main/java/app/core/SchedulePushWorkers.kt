@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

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
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Schedules one PushWorker for each periodic push config, one at a time. PushDelayJob runs on the
 * IO dispatcher to get each start delay.
 */
class SchedulePushWorkers(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {
    /**
     * iterator and config are kept here so a resume continues with the config whose delay was
     * pending.
     */
    var iterator: Iterator<PushConfig>? = null
    var config: PushConfig? = null
    var label: Int = 0

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SchedulePushWorkers(2, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as SchedulePushWorkers).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        var value: Any?
        var config: PushConfig
        var iterator: Iterator<PushConfig>
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            config = this.config!!
            iterator = this.iterator!!
            value = result.getOrThrow()
        } else {
            result.getOrThrow()
            // Only configs whose scene equals PushScene.PERIOD are kept. An empty list returns
            // Unit without touching WorkManager.
            iterator = ArrayList<PushConfig>().apply {
                PushConfigLoader.loadConfigs().forEach {
                    if (it.scene == PushScene.PERIOD.value) {
                        add(it)
                    }
                }
            }.iterator()
            if (!iterator.hasNext()) {
                return Unit
            }
            config = iterator.next()
            this.iterator = iterator
            this.config = config
            this.label = 1
            // The delay job's result is used as the initial delay in milliseconds. If it suspends,
            // the resume enters the loop through the label 1 branch with that value.
            value = DispatchHelper.switchTo(PushDelayJob(config, null), Dispatchers.IO, this)
            if (value === suspended) {
                return suspended
            }
        }
        do {
            val delay = (value as Number).toLong()
            // The tag joins type and priority, e.g. type "rain" with priority 2 gives "rain_2".
            // Configs sharing both share one unique work name and replace each other.
            val tag = config.type + "_" + config.priority
            // make sure the scheduler singleton is created before queuing work
            WorkScheduler.instance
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
            if (!iterator.hasNext()) {
                return Unit
            }
            config = iterator.next()
            this.iterator = iterator
            this.config = config
            this.label = 1
            value = DispatchHelper.switchTo(PushDelayJob(config, null), Dispatchers.IO, this)
        } while (value !== suspended)
        return suspended
    }
}

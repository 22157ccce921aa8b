@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core

import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.base.PushScene
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * After a three-second delay, sends a test push config for the "weather_change" scene.
 */
class PushTestLambda3(arity: Int, completion: Continuation<*>?) :
    SuspendLambda(arity, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The argument value is ignored; no state is captured.
        return PushTestLambda3(2, completion)
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as PushTestLambda3).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val h = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                label = 1
                // The label is set before the delay so that a resume continues straight to sending
                // the config.
                if (DelayHelper.delay(3000L, this) === h) {
                    return h
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val initialized = PushInitializer.initialized
        PushInitializer.onPushConfig(
            PushConfig.create(
                "weather_change",
                PushScene.TEST
            )
        )
        return Unit
    }
}

/*
 * Holds the handler, push config and push state of DelayedPushHandler.delayThenDispatchWithType
 * across suspension points. When resumed, it records the Result and calls that function again with
 * null for both leading arguments and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import com.weather.forecast.news.push.base.PushConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PushConfigContinuation(
    val owner: DelayedPushHandler,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var handler: DelayedPushHandler? = null
    var config: PushConfig? = null
    var pushState: PushConfigItem? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(params: Result<Any?>): Any? {
        result = params
        // Sign bit marks this call as a resumption of the suspended function
        label = label or Int.MIN_VALUE
        return owner.delayThenDispatchWithType(null, null, this)
    }
}

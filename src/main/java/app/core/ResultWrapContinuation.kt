/*
 * Resumption frame for Channel2.receiveResult: resuming stores the result, flags the label and
 * runs receiveResult again with this frame.
 */
package app.core

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResultWrapContinuation(
    val owner: Channel2,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        val outcome = Channel2.receiveResult(owner, this)
        // The suspension marker must pass through unwrapped; only a real outcome is wrapped in
        // ValueWrapper.
        return if (outcome === COROUTINE_SUSPENDED) outcome else ValueWrapper(outcome)
    }
}

/*
 * A continuation that holds the suspended state of BlockExecutor.execute and enters execute again
 * when resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadContinuationImpl(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var block: Function0<*>? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // mark the call as a resumption
        label = this.label or Integer.MIN_VALUE
        // Both arguments are null on re-entry, and execute gets only this continuation with its
        // stored result and flagged label.
        return BlockExecutor.execute(null, null, this)
    }
}

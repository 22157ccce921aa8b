/*
 * A continuation whose fields keep state across suspensions; resuming it stores the outcome and
 * re-enters withTimeout with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

internal class ResumeStateHolder(
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    var block: Function2<*, *, *>? = null
    var result: Any? = null
    var resultRef: Ref.ObjectRef<*>? = null
    var label: Int = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`
        // The sign bit on label marks the re-entered call as resuming with this continuation.
        label = label or Int.MIN_VALUE
        return withTimeout(0L, null, this)
    }
}

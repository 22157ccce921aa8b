/*
 * Continuation that resumes ConfigConstants.emit: each resume stores the result in resumeResult,
 * sets the sign bit of stateLabel and calls emit again with null and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendContinuation2(@JvmField val owner: ConfigConstants?, completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    @JvmField
    var stateLabel: Int = 0
    @JvmField
    var savedState: Any? = null
    @JvmField
    var resumeResult: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        resumeResult = result
        stateLabel = stateLabel or Integer.MIN_VALUE
        return owner!!.emit(null, this)
    }
}

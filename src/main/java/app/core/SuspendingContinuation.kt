/*
 * Resumes SuspendingTask.run: invokeSuspend stores the delivered result, sets the sign bit of
 * state, then calls run again with null arguments and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the state of a suspended SuspendingTask.run call.
class SuspendingContinuation(val owner: SuspendingTask, completion: ContinuationImpl?):
    ContinuationImpl(completion) {
    var result: Any?=null
    var state: Int=0
    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        state = state or Int.MIN_VALUE
        return owner.run(null,null,this)
    }
}

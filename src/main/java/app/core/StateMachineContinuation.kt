/*
 * A continuation that, when resumed, stores the outcome, sets the sign bit on label and re-enters
 * owner.resume with this object so the owner can continue from its saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StateMachineContinuation(
    private val owner: CoroutineOwner3, completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.resume(0, this)
    }
}

/*
 * Saves the state of AdEcpmUtil.awaitResult across suspension: invokeSuspend stores the resumed
 * value in data, sets the sign bit of label, then calls awaitResult again with this object so it
 * can continue from label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.core

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Continuation state of [AdEcpmUtil.awaitResult].
 */
class SuspendContinuation3(completion: CompletionContinuation?) : ContinuationImpl(completion) {
    var result: Ref.ObjectRef<*>? = null
    var data: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        this.data = value
        // Mark the call as resumed
        this.label = this.label or Int.MIN_VALUE
        return AdEcpmUtil.awaitResult(null, null, this)
    }
}

/*
 * Holds the resume state for AdEcpmUtil.loadEcpm. Each resume stores the result, sets the sign bit
 * of label, and calls loadEcpm again with null and this continuation. The owner and lastValue
 * fields are neither read nor written in this class.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

    final class SuspendContinuation5(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
        @JvmField
        var result: Any? = null
        @JvmField
        var label: Int = 0

        @JvmField
        var owner: CoroutineOwner? = null

        @JvmField
        var lastValue: Ref.ObjectRef<Any?>? = null

        override fun invokeSuspend(result: Result<Any?>): Any? {
            this.result = result
            label = label or Int.MIN_VALUE
            return AdEcpmUtil.loadEcpm(null, this)
        }
    }

/*
 * Holds the state of a suspended collect on SafeEmitter between suspensions: the flow, the
 * collector, the last result and the label. On resume it stores the result, flags the label and
 * re-enters owner.collect with itself, so a null owner throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.internal.SafeCollector

class FlowCollectContinuation(
    @JvmField val owner: SafeEmitter?,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField var flow: SafeEmitter? = null
    @JvmField var collector: SafeCollector<*>? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // High bit marks the continuation as resumed for the collect state machine.
        label = label or (1 shl 31)
        return owner!!.collect(this)
    }
}

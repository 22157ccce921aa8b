/*
 * Holds the state of a suspended collect on a StateFlowSource, with fields for the locals kept
 * across suspension; resuming re-enters upstream.collect with this frame.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowCollectContinuation2(
    val upstream: StateFlowSource,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var collectorRef: StateFlowSource? = null
    var valueHolder: ValueCollector? = null
    var stepper: CollectorSlot? = null
    var emitter: JobHandle? = null
    var savedValue: Any? = null
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks the frame as resumed, so collect reuses it and does not build a new
        // one.
        label = label or Integer.MIN_VALUE
        return upstream.collect(null, this)
    }
}

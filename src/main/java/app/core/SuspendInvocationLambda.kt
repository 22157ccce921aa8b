/*
 * Invokes owner's block as a TriFunction with the collector, the value and the current
 * continuation, and suspends only if the block returns the suspension marker.
 */
package app.core

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun suspendInvocation(owner: ChannelFlowTransform, collector: ValueCollector?, value: Any?) {
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        (owner.block as TriFunction).invoke(collector, value, continuation)
    }
}

/*
 * Runs a suspend transform on every value collected from the upstream cell, with the downstream
 * collector as the transform's receiver. fuse builds a copy that keeps transform and upstream but
 * takes the new context, capacity and overflow policy.
 */
package app.core

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.CoroutineContext

public class ChannelFlowTransform<T, R>(

    public val transform: suspend KeepAliveProvider<R>.(T) -> Unit,

    flow: Cell<T>,

    context: CoroutineContext,

    capacity: Int,

    onBufferOverflow: BufferOverflow
) : Producer2<T, R>(capacity, flow, context, onBufferOverflow) {

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): BaseProducer<R> =
    ChannelFlowTransform(transform, flow, context, capacity, onBufferOverflow)


    override suspend fun flowCollect(collector: KeepAliveProvider<R>): Unit = coroutineScope {
        flow.collect { value -> collector.transform(value) }
    }

}

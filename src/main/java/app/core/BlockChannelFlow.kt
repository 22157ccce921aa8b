/*
 * A ChannelFlow whose producer is a stored suspend lambda that receives the AdRequestState scope.
 * cloneWith keeps the same lambda and changes only the context, capacity and overflow policy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.channels.BufferOverflow

open class BlockChannelFlow<T>(
    function: Function2<*, *, *>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    /**
     * The constructor argument must be a SuspendLambda, or this cast throws ClassCastException.
     */
    val block: SuspendLambda = function as SuspendLambda

    /**
     * At runtime a one-argument suspend function is a Function2 that takes the argument plus a
     * continuation, which is why the stored block can be cast and invoked this way.
     */
    override suspend fun produce(scope: AdRequestState) {
        (block as suspend (AdRequestState) -> Unit).invoke(scope)
    }

    override fun cloneWith(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> {
        return BlockChannelFlow(block as Function2<*, *, *>, context, capacity, onBufferOverflow)
    }

    final override fun toString(): String = "block[$block] -> ${super.toString()}"
}

/*
 * Base for flows that produce their values into a channel, keeping the coroutine context, buffer
 * capacity and overflow strategy they run with. fuse merges a downstream request into these
 * settings and hands the result to the subclass's cloneWith, so stacked buffering collapses into
 * one flow. collect opens a coroutine scope, gets a channel from produceImpl and passes it to the
 * collector's emitAll. toString prints only the settings that differ from their defaults.
 */
package app.core

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public abstract class ChannelFlow<T>(
    @JvmField public val context: CoroutineContext,
    @JvmField public val capacity: Int,
    @JvmField public val onBufferOverflow: BufferOverflow
) : FusibleFlow<T> {
    public open fun getFusedFlow(): Flow<T>? = null

    /**
     * Merges the given context, capacity and overflow strategy with this flow's own ones.
     * Returns this flow when nothing changes, otherwise a copy from [cloneWith].
     * A capacity of -3 means "not set", -2 means the default buffer.
     */
    final override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
        // In a context sum the elements on the right win, so this flow's own context keys override
        // those passed in.
        val newContext = context + this.context
        val newCapacity: Int
        val newOverflow: BufferOverflow
        when {
            // A non-suspending strategy discards the buffering already set here: the requested
            // capacity and strategy replace this flow's own.
            onBufferOverflow != BufferOverflow.SUSPEND -> {
                newCapacity = capacity
                newOverflow = onBufferOverflow
            }
            else -> {
                // Example: own capacity 64 and requested 32 give 96; own -3 and requested 16 give
                // 16; a sum past Int.MAX_VALUE wraps negative and is clamped to Int.MAX_VALUE.
                newCapacity = when {
                    this.capacity == -3 -> capacity
                    capacity == -3 -> this.capacity
                    this.capacity == -2 -> capacity
                    capacity == -2 -> this.capacity
                    else -> (this.capacity + capacity) // add capacities (could overflow!)
                        .let { sum -> if (sum < 0) Int.MAX_VALUE else sum }
                }
                newOverflow = this.onBufferOverflow
            }
        }
        // Returning the same instance when every setting matches saves a copy.
        return when {
            (newContext == this.context && newCapacity == this.capacity && newOverflow == this.onBufferOverflow) ->
                this
            else -> cloneWith(newContext, newCapacity, newOverflow)
        }
    }

    public abstract fun cloneWith(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T>

    public abstract suspend fun produce(scope: ProducerScope<T>)

    override suspend fun collect(collector: FlowCollector<T>) {
        coroutineScope {
            collector.emitAll(produceImpl(this))
        }
    }

    /**
     * With an empty context, capacity 16 and SUSPEND, this prints only the class name followed by
     * [capacity=16].
     */
    override fun toString(): String {
        val props = ArrayList<String>(4)
        if (context != EmptyCoroutineContext) props.add("context=$context")
        if (capacity != -3) props.add("capacity=$capacity")
        if (onBufferOverflow != BufferOverflow.SUSPEND) props.add("onBufferOverflow=$onBufferOverflow")
        return "${javaClass.simpleName}[${props.joinToString(", ")}]"
    }
}

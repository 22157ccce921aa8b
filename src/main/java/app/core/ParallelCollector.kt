/*
 * Collects several flows at once and passes the latest value of each to combiner, but only after
 * every flow has produced at least one value. Each flow gets its own coroutine in collectorScope,
 * which forwards values tagged with the flow's index into a shared channel, and the last of these
 * coroutines to finish closes it. The calling coroutine drains the channel in rounds, stores each
 * value in arr by index, and after each round calls combiner with arr or with a copy of arr in the
 * array returned by transform.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.Arrays
import java.util.concurrent.atomic.AtomicInteger

class ParallelCollector(private val flows: Array<Flow<Any?>>, private val transform: () -> Array<Any?>?, private val combiner: suspend (FlowCollector<Any?>, Array<Any?>) -> Unit, private val collector: FlowCollector<Any?>) {
    suspend fun collectAll(collectorScope: CoroutineScope) {
        val size = flows.size
        if (size == 0) return

        // A slot that still holds this marker has had no value yet, so pendingCount drops only on
        // the first value that arrives for each index.
        val nullState = BidLogger.UNINITIALIZED
        val arr = arrayOfNulls<Any?>(size)
        Arrays.fill(arr, 0, size, nullState)

        val channel = Channel<IndexedValue<*>>(size)
        val pending = AtomicInteger(size)
        var pendingCount = size

        repeat(size) { i ->
            collectorScope.launch {
                try {
                    flows[i].collect { value ->
                        channel.send(IndexedValue(i, value))
                    }
                } finally {
                    if (pending.decrementAndGet() == 0) {
                        channel.close()
                    }
                }
            }
        }

        val seen = ByteArray(size)
        // seen stores the number of the round in which each index last got a value, so increasing
        // version starts a new round without clearing the array.
        var version = 1.toByte()
        var result = channel.receiveCatching().getOrNull()

        while (result != null) {
            // Take the values already queued; a second value of the same flow ends this round
            while (result != null) {
                val idx = result.index
                val prev = arr[idx]
                arr[idx] = result.value
                if (prev === nullState) pendingCount--
                if (seen[idx] == version) break
                seen[idx] = version
                result = channel.tryReceive().getOrNull()
            }
            if (pendingCount == 0) {
                val transformed = transform()
                if (transformed == null) {
                    combiner(collector, arr)
                } else {
                    // The array returned by transform must hold at least size elements, or
                    // copyInto throws.
                    arr.copyInto(transformed)
                    combiner(collector, transformed)
                }
            }
            version++
            result = channel.receiveCatching().getOrNull()
        }
    }
}

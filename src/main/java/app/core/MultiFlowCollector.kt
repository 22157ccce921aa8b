/*
 * Collects the stream at index into an index-tagged collector, then decrements a shared counter.
 * The call that reaches zero closes the shared collector, after success or failure, so the counter
 * must start at the number of streams collected.
 */
package app.core

import java.util.concurrent.atomic.AtomicInteger

internal class MultiFlowCollector(
    private val flows: Array<ValueStream<Any?>>,
    private val index: Int,
    private val remaining: AtomicInteger,
    private val collector: DataSource2
) {
    suspend fun collectFlow() {
        try {
            val result = flows[index]
            val first = IndexedFlowCollector(collector, index)
            result.collect(first)
        } finally {
            // the last finished stream closes the shared collector
            if (remaining.decrementAndGet() == 0) {
                collector.close(null)
            }
        }
    }
}

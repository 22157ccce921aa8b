/*
 * Tags each value a flow emits with a fixed index and sends the pair to a shared ChannelCollector.
 */
package app.core

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class IndexedFlowCollector<T>(
    val collector: ChannelCollector,
    val index: Int
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.send(IndexedValue(index, value))

        // 让出执行权，同时检查协程是否仍然活跃
        yield()
    }
}

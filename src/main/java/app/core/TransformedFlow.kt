/*
 * On each collect, collects the source through a TransformCollector that pairs the downstream
 * collector with transform.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TransformedFlow(
    private val source: Flow<Any>,
    private val transform: suspend (Any) -> Unit
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(TransformCollector(collector, transform))
    }
}

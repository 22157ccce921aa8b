/*
 * A suspending function object that sends each value it is invoked with to the wrapped
 * FlowCollector via emit.
 */
package app.core

import kotlinx.coroutines.flow.FlowCollector

class ValueEmitLambda(private val collector: FlowCollector<Any?>) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        collector.emit(value)
    }
}

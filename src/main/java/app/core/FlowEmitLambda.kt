/*
 * Wraps a stored suspend function so each call computes a value from the input and emits it to the
 * given collector.
 */
package app.core

import kotlinx.coroutines.flow.FlowCollector

internal class FlowEmitLambda<T>(
    private val kind: Int,
    private val function: Any,
) : suspend (FlowCollector<T>, Any?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<T>,
        value: Any?,
    ) = when (kind) {
        0 -> collector.emit((function as suspend (Any?) -> T)(value))
        else -> collector.emit((function as suspend (Any?, Any?) -> T)((value as Array<*>)[0], value[1]))
    }
}

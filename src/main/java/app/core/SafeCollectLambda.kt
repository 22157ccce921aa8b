@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.h
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Collects this flow through an [h] collector built from [transform]; an abort raised by
 * that same collector ends the collection quietly.
 */
internal fun <T, R> Flow<T>.abortableCollectBlock(
    transform: suspend FlowCollector<R>.(value: T) -> Boolean
): suspend FlowCollector<R>.() -> Unit = {
    val collector = h(transform, this)
    try {
        // Collection can end early when the collector aborts itself; the returned block then
        // finishes normally instead of throwing.
        this@abortableCollectBlock.collect(collector)
    } catch (e: AbortFlowException) {
        // Aborts raised by other collectors are not ours to swallow
        if (e.owner !== collector) throw e
    }
}

/*
 * Runs block on a SafeCollector over upstream and always releases it afterwards, then continues
 * into upstream's own collect when upstream is another SafeEmitter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

class SafeEmitter(
    val upstream: FlowCollector<Any?>,
    val block: suspend (FlowCollector<Any?>) -> Any?,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) = upstream.emit(value)

    suspend fun collect() {
        val safeCollector = SafeCollector(upstream, coroutineContext)
        try {
            block(safeCollector)
        } finally {
            // This runs even if block throws; the exception then propagates and skips the chained
            // collect below.
            safeCollector.releaseIntercepted()
        }
        if (upstream is SafeEmitter) upstream.collect()
    }
}

/*
 * A Flow whose collect behaviour is chosen by label. Label 0 runs a DebounceCollector in a new
 * coroutine scope. Label 1 emits target once. Label 2 forwards a WeatherUnitStateHolder's values
 * to the collector. Any other label treats target as a suspending block and runs it against a
 * SafeCollector that wraps the caller's collector.
 */
package app.core

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

class ChainedFlow : Flow<Any?> {
    @JvmField
    val target: Any?
    @JvmField
    val label: Int

    /**
     * A bare function target gets label 3, which goes to the else branch of collect and is run as
     * a block.
     */
    constructor(target: Function2<*, *, *>?) : this(target, 3)

    constructor(target: Any?, label: Int) {
        this.target = target
        this.label = label
    }

    // label selects how target is turned into emitted values
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (label) {
            0 -> {
                val debounceCollector = target as DebounceCollector
                @Suppress("UNCHECKED_CAST")
                coroutineScope(
                    DebounceCollectLambda(debounceCollector, collector, null) as suspend CoroutineScope.() -> Unit
                )
            }
            1 -> collector.emit(target)
            2 -> {
                val state = target as WeatherUnitStateHolder
                state.collect(kotlinx.coroutines.flow.j(collector))
            }
            else -> {
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    val block = target as suspend (FlowCollector<Any?>) -> Unit
                    block(safeCollector)
                } finally {
                    // The release runs in finally, so it also happens when the block throws or is
                    // cancelled.
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }
}

// AbortFlowException is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

object SafeFlowGuard {

    suspend fun <T> collectSafely(
        flowCollector: FlowCollector<T>,
        value: T
    ): Nothing {
        flowCollector.emit(value)
        // Emits once, then throws AbortFlowException tied to this collector to stop the flow. The
        // function never returns normally, hence Nothing.
        throw AbortFlowException(flowCollector)
    }
}

package app.core

import kotlin.jvm.internal.Ref

/**
 * Handles one received channel result: a value is stored as the pending one; once the
 * channel has failed, its cause is rethrown, or the pending value is emitted and
 * collection is marked as done.
 */
class CollectResultLambda(
    val `$collector`: FlowCollector<Any?>,
    val `$first`: Ref.ObjectRef<Any?>
) {

    /**
     * A channel state is never stored as the pending value; only ordinary values replace it.
     */
    suspend operator fun invoke(it: ValueWrapper) {
        val value = it.value
        if (value !is ChannelState) {
            `$first`.element = value
        }
        // On a channel state, a failure cause wins over the pending value; otherwise any pending
        // value is emitted once before DONE is stored.
        if (value is ChannelState) {
            (value as? ClosedChannelState)?.cause?.let { throw it }
            `$first`.element?.let { _first ->
                // the null marker stands for a real null value
                `$collector`.emit(if (_first !== FlowSymbols.NULL) _first else null)
            }
            `$first`.element = FlowSymbols.DONE
        }
    }
}

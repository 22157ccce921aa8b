/*
 * Links a JobNode in place of this operation only while the parent job still holds the expected
 * state. prepare checks that state, and complete then swaps the node's next reference from this
 * operation to a final value.
 */
package app.core

class AtomicNodeOp(
    val descriptor: JobNode,
    val parentHandle: AbstractJob,
    val expectedState: JobState
) : AtomicOperation() {
    @JvmField
    var pendingResult: Disposable? = null

    override fun prepare(affected: Any): Marker? {
        // The check compares by identity, not equals. A null return lets the operation go ahead;
        // the marker makes it fail.
        if (parentHandle.currentState() === expectedState) {
            return null
        }
        return AtomicNodeOpVisitorMarker
    }

    override fun complete(affected: Any, failure: Any?) {
        val node: CoroutineNode = affected as CoroutineNode
        val completeNewState = failure == null
        // On success the node points to the descriptor. On failure it points to pendingResult
        // instead.
        val downMessage: Any? = if (completeNewState) descriptor else pendingResult

        if (downMessage != null) {
            val updater = CoroutineNode.nextUpdater
            do {
                // The loop retries only while the field still holds this operation. If another
                // thread has already replaced it, the loop stops without writing.
                if (updater.compareAndSet(node, this, downMessage)) {
                    if (completeNewState) {
                        descriptor.finishAdd(pendingResult!!)
                    }
                    return
                }
            } while (updater.get(node) === this)
        }
    }
}

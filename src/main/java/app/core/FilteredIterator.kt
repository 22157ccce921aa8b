/*
 * Lazily walks one of two sequences, chosen by the constructor. Mode 0 keeps the items whose
 * predicate result equals inclusive. Mode 1 yields source items while transform returns true and
 * ends at the first false. hasNext and next share a one-item lookahead in nextItem and nextState,
 * so hasNext can be called again and again without using up items.
 */
package app.core

class FilteredIterator : Iterator<Any?> {
    private var nextItem: Any? = null
    private val mode: Int
    private val sequence: Sequence<Any?>
    private val iterator: Iterator<Any?>
    private var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for have next

    constructor(sequence: FilteredSequence) {
        this.mode = 0
        this.sequence = sequence
        this.iterator = sequence.sequence.iterator()
    }

    constructor(sequence: SwitchSequence) {
        this.mode = 1
        this.sequence = sequence
        this.iterator = (sequence.source as SequenceSource).iterator()
    }

    private fun computeFiltered() {
        while (iterator.hasNext()) {
            val item = iterator.next()
            val filtered = sequence as FilteredSequence
            // With inclusive false, the rejected items are kept: for the predicate x > 0, 3 is
            // dropped and -1 is kept.
            if (filtered.predicate(item) == filtered.inclusive) {
                nextItem = item
                nextState = 1
                return
            }
        }
        nextState = 0
    }

    @Suppress("UNCHECKED_CAST")
    private fun computeMapped() {
        // Only one item is pulled per step, and once this reaches 0 it stays there, because only
        // next resets nextState.
        if (iterator.hasNext()) {
            val item = iterator.next()
            val predicate = (sequence as SwitchSequence).transform as (Any?) -> Any?
            if (predicate(item) as Boolean) {
                nextState = 1
                nextItem = item
                return
            }
        }
        nextState = 0
    }

    override fun hasNext(): Boolean {
        if (nextState == -1) {
            if (mode == 0) computeFiltered() else computeMapped()
        }
        return nextState == 1
    }

    override fun next(): Any? {
        if (nextState == -1) {
            if (mode == 0) computeFiltered() else computeMapped()
        }
        if (nextState == 0) throw NoSuchElementException()
        val result = nextItem
        nextItem = null
        // Going back to -1 makes the next call to hasNext or next pull a fresh item.
        nextState = -1
        return result
    }
}

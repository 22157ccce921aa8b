package app.core

import java.util.NoSuchElementException

/**
 * Read-only iterator over an indexed list (kind 0) or over the first
 * [LimitedSequence.count] elements of a sequence (kind 1).
 */
open class ArrayIterator : Iterator<Any?> {
    val kind: Int
    val source: Any

    /** Next index for kind 0, remaining element count for kind 1. */
    var counter: Int = 0

    constructor(list: BaseList) {
        kind = 0
        source = list
    }

    constructor(sequence: LimitedSequence) {
        kind = 1
        counter = sequence.count
        // Kind 1 keeps the sequence's iterator and counts down from count; a count of 0 yields
        // nothing.
        source = sequence.source.iterator()
    }

    final override fun hasNext(): Boolean =
        when (kind) {
            // The list size is read on every call.
            0 -> counter < (source as BaseList).size
            else -> counter > 0 && (source as Iterator<*>).hasNext()
        }

    final override fun next(): Any? {
        when (kind) {
            0 -> {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                // Post-increment returns the element at counter, then advances the index.
                return (source as BaseList).get(counter++)
            }
            else -> {
                // Only the counter is checked here; a source exhausted early throws from its own
                // next.
                if (counter == 0) {
                    throw NoSuchElementException()
                }
                counter--
                return (source as Iterator<*>).next()
            }
        }
    }
}

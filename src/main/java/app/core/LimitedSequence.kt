/*
 * Caps a sequence at a non-negative number of items; take with a count at or above the cap returns
 * this, and a smaller one builds a new cap over the same source.
 */
package app.core

class LimitedSequence<T>(
    val source: Sequence<T>,
    val limit: Int,
) : Sequence<T>, CountedSequence<T> {

    init {
        require(limit >= 0) { "count must be non-negative, but was $limit." }
    }

    override fun iterator(): Iterator<T> =
        ArrayIterator(this)

    override fun take(count: Int): Sequence<T> =
        if (count >= limit) this
        else LimitedSequence(source, count)
}

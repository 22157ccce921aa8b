/*
 * Wraps a sequence, flag and predicate; iteration is delegated to FilteredIterator.
 */
package app.core

class FilteredSequence<T>(
    val sequence: Sequence<T>,
    val sendWhenNotMatch: Boolean,
    val predicate: (T) -> Boolean
) : Sequence<T> {
    override fun iterator(): Iterator<T> {
        return FilteredIterator(this)
    }
}

/*
 * Adapts a TextSequence to Iterable by delegating iterator() to kotlin.text.b.
 */
package app.core

class WrappedIterable<T>(val source: TextSequence<T>) : Iterable<T> {
    override fun iterator(): Iterator<T> = kotlin.text.b(source)
}

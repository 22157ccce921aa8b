/*
 * Presents several kinds of source as a Sequence, chosen by kind. The sources are an array, an
 * Iterable, the lines of a BufferedReader, a generator function passed to CoroutineFactory, a
 * ready-made iterator, or the tokens of a string. iterator() casts source for its kind, so a wrong
 * pairing fails only when iteration starts.
 */
package app.core

import java.io.BufferedReader
import kotlin.jvm.functions.Function2

class IteratorSequence : Sequence<Any?> {
    val source: Any?
    val kind: Int

    constructor(source: Any?, kind: Int) : super() {
        this.kind = kind
        this.source = source
    }

    constructor(function: Function2<*, *, *>) : super() {
        kind = 3
        source = function
    }

    constructor(reader: BufferedReader) : super() {
        kind = 2
        source = reader
    }

    override fun iterator(): Iterator<Any?> {
        return when (kind) {
            // Kinds 0, 1, 2 and 3 build a new iterator on each call, so the sequence can be walked
            // more than once.
            0 -> (source as Array<Any?>).iterator()
            1 -> (source as Iterable<Any?>).iterator()
            2 -> ReaderLineIterator(this)
            3 -> CoroutineFactory.createIterator(source as Function2<Any?, Any?, Any?>) as Iterator<Any?>
            // Returns the stored iterator itself, so all callers share one position and the items
            // can be read only once.
            4 -> source as Iterator<Any?>
            else -> StringTokenIterator(source as String)
        }
    }

}

/*
 * Lazily iterates a SwitchSequence: it pulls each element from the sequence's source iterator and
 * passes it through transform as it is returned.
 */
package app.core

class MappedSequenceIterator(val source: SwitchSequence) : Iterator<Any?> {
    val sourceIterator = source.source.iterator()
    override fun hasNext(): Boolean {
        return sourceIterator.hasNext()
    }

    override fun next(): Any? {
        return source.transform(sourceIterator.next())
    }
}

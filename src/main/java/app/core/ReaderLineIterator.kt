/*
 * Lazily iterates the lines of a BufferedReader, holding one line of lookahead in nextLine. Once
 * readLine returns null, exhausted stops any further reads from the reader.
 */
package app.core

import java.io.BufferedReader

class ReaderLineIterator(@JvmField val source: LineSequence) : Iterator<String> {
    private var nextLine: String? = null
    private var exhausted = false

    override fun hasNext(): Boolean {
        if (nextLine == null && !exhausted) {
            nextLine = (source.source as BufferedReader).readLine()
            if (nextLine == null) {
                exhausted = true
            }
        }
        return nextLine != null
    }

    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val result = nextLine!!
        // Clearing the buffered line makes the next hasNext call read a fresh line.
        nextLine = null
        return result
    }
}

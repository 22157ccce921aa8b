/*
 * Base for iterators over a Kotlin MapBuilder that walk its internal slot arrays directly, which
 * is why the visibility checks are suppressed. index points at the next live slot, one whose
 * presenceArray value is not negative, and lastIndex at the slot last returned, or -1. remove
 * compares modCount with the count captured at creation or at the last remove, so changes made
 * outside this iterator fail fast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import java.util.ConcurrentModificationException
import kotlin.collections.builders.MapBuilder

abstract class MapBuilderIterator<K, V>(map: MapBuilder<K, V>) {
    var index: Int = 0
    val map: MapBuilder<K, V> = map
    var lastIndex: Int = -1
    var expectedModCount: Int = map.modCount

    init {
        // Moving to the first live slot here makes hasNext correct before any call to next.
        advanceToPresent()
    }

    fun checkForComodification() {
        if (map.modCount != expectedModCount) {
            throw ConcurrentModificationException()
        }
    }

    // Skips slots that hold no entry
    fun advanceToPresent() {
        while (index < map.length && map.presenceArray[index] < 0) {
            index++
        }
    }

    /**
     * Holds because advanceToPresent always leaves index on a live slot or at length.
     */
    fun hasNext(): Boolean = index < map.length

    fun remove() {
        checkForComodification()
        if (lastIndex == -1) {
            throw IllegalStateException("Call next() before removing element from the iterator.")
        }
        map.checkIsMutable()
        map.removeEntryAt(lastIndex)
        // The reset makes a second remove without an intervening next throw IllegalStateException.
        lastIndex = -1
        // The iterator's own removal changes modCount, so the expected count is resynced to avoid
        // a false ConcurrentModificationException.
        expectedModCount = map.modCount
    }
}

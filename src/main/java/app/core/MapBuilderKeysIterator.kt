/*
 * Yields the keys of a stdlib MapBuilder by reading its internal keysArray at the current index.
 * The file-level suppressions allow that access, and MapBuilderIterator holds the index state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import java.util.NoSuchElementException
import kotlin.collections.builders.MapBuilder

internal class MapBuilderKeysIterator<K, V>(map: MapBuilder<K, V>) : MapBuilderIterator<K, V>(map), MutableIterator<K> {
    override fun next(): K {
        checkForComodification()
        if (index >= map.length) throw NoSuchElementException()
        lastIndex = index++
        @Suppress("UNCHECKED_CAST")
        val result = map.keysArray!![lastIndex] as K
        advanceToPresent()
        return result
    }
}

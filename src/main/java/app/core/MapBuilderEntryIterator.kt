/*
 * Iterator over a MapBuilder's entries. next fails fast on concurrent modification, records the
 * returned slot in lastIndex, and then advances to the next occupied slot.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.collections.builders.MapBuilder

class MapBuilderEntryIterator<K, V> (map: MapBuilder<K, V>) :
    MapBuilderIterator<K, V>(map), MutableIterator<MapBuilderEntry<K, V>> {

    override fun next(): MapBuilderEntry<K, V> {
        checkForComodification()
        if (index >= map.length) throw NoSuchElementException()
        val lastIndex = index++
        this.lastIndex = lastIndex
        return MapBuilderEntry(map, lastIndex).also { advanceToPresent() }
    }
}

/*
 * Walks a MapBuilder's values. next checks for concurrent modification and records the slot it
 * returns in lastIndex. It then calls advanceToPresent before returning the value it read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.collections.builders.MapBuilder

internal class MapBuilderValuesIterator<K, V>(map: MapBuilder<K, V>) : MapBuilderIterator<K, V>(map), MutableIterator<V> {
    override fun next(): V {
        checkForComodification()
        if (index >= map.length) {
            throw NoSuchElementException()
        }
        lastIndex = index++
        @Suppress("UNCHECKED_CAST")
        val currentValue = map.valuesArray!![lastIndex] as V
        advanceToPresent()
        return currentValue
    }
}

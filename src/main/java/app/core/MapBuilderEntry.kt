/*
 * Entry view over one index of a MapBuilder's key and value arrays. It records the map's modCount
 * when created, and key, value and setValue each throw ConcurrentModificationException once the
 * map has changed since. setValue also calls checkIsMutable and writes through the array from
 * allocateValuesArray. equals and hashCode follow the Map.Entry contract, with the hash being key
 * hash xor value hash.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import java.util.ConcurrentModificationException
import kotlin.collections.builders.MapBuilder

class MapBuilderEntry<K, V>(
        val map: MapBuilder<K, V>,
        val index: Int
) : MutableMap.MutableEntry<K, V> {
    override val key: K
        get() {
            checkModCount()
            return map.keysArray[index]
        }

    override val value: V
        get() {
            checkModCount()
            return map.valuesArray!![index]
        }

    override fun setValue(newValue: V): V {
        checkModCount()
        map.checkIsMutable()
        val valuesArray = map.allocateValuesArray()
        val oldValue = valuesArray[index]
        valuesArray[index] = newValue
        return oldValue
    }

    override fun equals(other: Any?): Boolean = other is Map.Entry<*, *> && other.key == key && other.value == value

    override fun hashCode(): Int = (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)

    override fun toString(): String = "$key=$value"

    /**
     * Captured once at construction, so the entry goes stale after any later change to the map.
     */
    val expectedModCount = map.modCount

    fun checkModCount() {
        if (map.modCount != expectedModCount) throw ConcurrentModificationException(
                "The backing map has been modified after this entry was obtained.")
    }
}

/*
 * Exposes the values of a MapBuilder as a live mutable collection: size, lookups, iteration,
 * removal and clear act directly on the backing builder. Adding is rejected because a value alone
 * has no key to be stored under.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.collections.builders.MapBuilder

/**
 * A collection of values in the map.
 *
 * @param backing The original builder.
 */
internal class MapValuesCollection<V>(private val backing: MapBuilder<*, V>) : BaseCollection<V>() {

    override val size: Int get() {
        return backing.size
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    override fun remove(element: V): Boolean {
        // Removing a value drops its whole entry from the backing map.
        return backing.removeValue(element)
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        // The builder is checked first so that a read-only builder throws even when the base
        // implementation would find nothing to remove.
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun iterator(): MutableIterator<V> {
        return backing.valuesIterator()
    }

    override fun contains(element: V): Boolean {
        return backing.containsValue(element)
    }


}

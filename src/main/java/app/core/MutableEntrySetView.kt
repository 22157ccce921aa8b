/*
 * Presents the entries of a MapBuilder as a mutable set, and the file-level suppression lets it
 * reach that internal library class. Size, lookups, iteration and removals all go straight to the
 * backing builder, so a change made through this view shows in the map, and a change to the map
 * shows here. Adding entries is refused with UnsupportedOperationException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.collections.builders.MapBuilder

internal class MutableEntrySetView<K, V>(
    private val backing: MapBuilder<K, V>,
) : AbstractMutableSetBase<MutableMap.MutableEntry<K, V>>() {

    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean =
        throw UnsupportedOperationException()

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean =
        throw UnsupportedOperationException()

    override fun clear() {
        backing.clear()
    }

    override fun containsEntry(element: MutableMap.MutableEntry<K, V>): Boolean =
        backing.containsEntry(element)

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean =
        backing.containsAllEntries(elements)

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> =
        backing.entriesIterator()

    override fun removeEntry(element: MutableMap.MutableEntry<K, V>): Boolean =
        backing.removeEntry(element)

    /**
     * Mutability is checked before delegating, so a read-only builder rejects the call even when
     * no element would be removed.
     */
    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    /**
     * Same up-front mutability check as removeAll.
     */
    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}

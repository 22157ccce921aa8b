/*
 * A read-only set view of a WeakConcurrentMap. Its size comes from the map, and iteration runs the
 * stored transform over the map's key-value entries.
 */
package app.core

import kotlin.jvm.internal.Lambda

class ProjectedCollection<T>(
    val owner: WeakConcurrentMap,
    function: Function2<*, *, *>
) : SizedSet<T>(0) {
    val transform: Lambda<*> = function as Lambda<*>

    override val size: Int
        get() = owner.currentSize()

    override fun iterator(): MutableIterator<T> {
        // The core is read once per call, so each iterator walks the core present when it was
        // created.
        val core = WeakConcurrentMap.coreUpdater.get(owner) as MapCore
        return KeyValueIterator(core, transform as Function2<*, *, *>) as MutableIterator<T>
    }

    override fun add(element: T): Boolean {
        throw UnsupportedOperationException("not implemented")
    }
}

/*
 * Routes AbstractMap's entries, keys and size through overridable methods, calling them on every
 * access with no caching; only createEntries must be implemented, while keys and size default to
 * AbstractMap's own versions.
 */
package app.core

import java.util.AbstractMap

public abstract class AbstractEntryMap<K, V> : AbstractMap<K, V> {
    public constructor(): super()

    public constructor(i: Int): super()

    public abstract fun createEntries(): MutableSet<MutableMap.MutableEntry<K, V>>

    final override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = createEntries()

    public open fun createKeySet(): MutableSet<K> = super.keys

    final override val keys: MutableSet<K>
        get() = createKeySet()

    public open fun countEntries(): Int = super.size

    final override val size: Int
        get() = countEntries()


}

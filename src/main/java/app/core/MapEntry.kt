package app.core

/**
 * A key-value pair whose value cannot be replaced.
 *
 * @param K the key type
 * @param V the value type
 */
public class MapEntry<K, V>(override val key: K, override val value: V) : MutableMap.MutableEntry<K, V> {
    /**
     * Replacing the value always throws, so the entry stays read-only.
     */
    override fun setValue(newValue: V): V = throw UnsupportedOperationException("not implemented")
}

package app.core

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property stored under key in its source's preferences, read back as default until written.
 */
abstract class KeyValueEntry<T>(val key: String, val default: Any?) : ReadWriteProperty<Any?, T> {
    abstract val source: KeyValueStore

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = source.read(default, key) as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = source.write(key, value)
}

/*
 * Computes a value with the supplied initializer on the first read of value, then keeps it.
 * Threads synchronize on the given lock, or on the instance when no lock is given.
 */
package app.core

import java.io.Serializable

class SynchronizedLazy<T>(
    initializer: Function0<T>,
    lock: Any? = null
) : LazyValue2<T>, Serializable {
    var initializer: Function0<T>? = initializer

    /**
     * Volatile so the unlocked first read sees a value published by another thread.
     */
    @Volatile
    var _value: Any? = Uninitialized
    val lock: Any = lock ?: this

    // Double-checked locking: the initializer runs at most once.
    override val value: T
        get() {
            val v1 = _value
            if (v1 !== Uninitialized) {
                return v1 as T
            }
            return synchronized(lock) {
                val v2 = _value
                if (v2 !== Uninitialized) {
                    v2 as T
                } else {
                    // If the initializer throws, _value stays Uninitialized and the initializer is
                    // kept, so the next read retries.
                    val typedValue = initializer!!.invoke()
                    _value = typedValue
                    // Dropping the initializer lets anything it captured be garbage-collected.
                    initializer = null
                    typedValue
                }
            }
        }
    override fun isInitialized(): Boolean = _value !== Uninitialized

    override fun toString(): String {
        return if (this.isInitialized()) {
            this.value.toString()
        } else {
            "Lazy value not initialized yet."
        }
    }

    private fun writeReplace(): Any {
        // Serialization stores an already-initialized lazy, so serializing forces the initializer
        // to run.
        return lazyOf(this.value)
    }
}

/*
 * Coroutine context element that puts value into threadLocal whenever a coroutine carrying it runs
 * on a thread, and puts back the thread's previous value when it suspends or finishes.
 * updateThreadContext returns the old value, and the coroutine machinery passes it back to
 * restoreThreadContext.
 */
package app.core

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ThreadLocalContextElement(val value: Int?, val threadLocal: ThreadLocal<Any?>) : ThreadContextElement<Any?> {

    fun setThreadValue(oldState: Any?) {
        threadLocal.set(oldState)
    }

    /**
     * The key wraps the ThreadLocal, so elements for the same ThreadLocal replace each other in a
     * context, while elements for different ones coexist.
     */
    override val key: CoroutineContext.Key<*> = LocalValueKey(threadLocal)

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = operation(initial, this)

    @Suppress("UNCHECKED_CAST")
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return if (this.key == key) this as E else null
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (this.key == key) EmptyCoroutineContext else this

    /**
     * The element is added on the left, so any element with the same key in the given context
     * replaces it.
     */
    override fun plus(context: CoroutineContext): CoroutineContext = super.plus(context)

    override fun updateThreadContext(context: CoroutineContext): Any? {
        val oldState = threadLocal.get()
        // A null value is stored as well, so the thread local reads null while the coroutine runs.
        threadLocal.set(value)
        return oldState
    }

    override fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        setThreadValue(oldState)
    }
    override fun toString(): String = "ThreadLocal(value=$value, threadLocal = $threadLocal)"
}

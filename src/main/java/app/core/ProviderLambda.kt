/*
 * Builds a value on each call, picked by a kind number fixed at construction: a thread-check
 * message, null, a read-only sorted snapshot of ServerConfig.store.items, or a fresh empty map or
 * deque.
 */
package app.core

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import kotlin.jvm.internal.Lambda

class ProviderLambda(
    arity: Int,
    val kind: Int,
) : Lambda<Any?>(arity), () -> Any? {
    // The owner is not used; the instance only carries the kind.
    constructor(owner: ProviderOwner, kind: Int) : this(0, kind)

    /**
     * Shared instances cover kinds 0 to 7, and every call creates a new collection, so callers
     * never share one map or deque.
     */
    companion object {
        @JvmField val BackgroundGuard = ProviderLambda(0, kind = 0)
        @JvmField val BlockingGuard = ProviderLambda(0, kind = 1)
        @JvmField val MainThreadGuard = ProviderLambda(0, kind = 2)
        @JvmField val NullProvider = ProviderLambda(0, kind = 3)
        @JvmField val SortedListProvider = ProviderLambda(0, kind = 4)
        @JvmField val HashMapProvider = ProviderLambda(0, kind = 5)
        @JvmField val DequeProvider = ProviderLambda(0, kind = 6)
        @JvmField val MapProvider = ProviderLambda(0, kind = 7)
    }

    override fun invoke(): Any? =
        when (kind) {
            // The message names the thread running invoke, not the thread that built the instance.
            0 -> "Must be called on a background thread, was called on ${Thread.currentThread().name}."
            1 -> "Must be called on a blocking thread, was called on ${Thread.currentThread().name}."
            2 -> "Must not be called on a main thread, was called on ${Thread.currentThread().name}."
            3 -> null
            4 ->
                Collections.unmodifiableList(
                    ArrayList(ServerConfig.store.items).apply {
                        // sortedWith returns a sorted copy, which then replaces the list's
                        // contents in place; a list with zero or one item is left as it is.
                        if (size > 1) sortedWith(SwitchComparator(8)).also { clear(); addAll(it) }
                    },
                )
            5 -> hashMapOf<Any, Any>()
            6 -> ArrayDeque<Any>()
            7 -> HashMap<Any, Any>()
            // Kind 8 passes 24 to TriLambda and every other unmatched kind passes 25.
            8 -> TriLambda(3, 24)
            else -> TriLambda(3, 25)
        }
}

/*
 * Builds a Lazy for a chosen thread-safety mode, using Kotlin's internal lazy classes, which the
 * suppressed visibility checks allow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.LazyThreadSafetyMode
import kotlin.UnsafeLazyImpl

object LazyFactory {
    @JvmStatic
    fun <T> createLazy(mode: LazyThreadSafetyMode, effect: () -> T): Lazy<T> {
        return when (mode) {
            LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazy(effect)
            LazyThreadSafetyMode.PUBLICATION -> {
                // PublicationLazy gets its fields after construction; storedValue starts as
                // UninitializedValue to mark it as not yet computed.
                val lazy = PublicationLazy<T>()
                lazy.initializer = effect
                lazy.storedValue = UninitializedValue
                lazy
            }
            LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(effect)
        }
    }

    @JvmStatic
    fun <T> createSynchronizedLazy(effect: () -> T): SynchronizedLazy<T> {
        return SynchronizedLazy(initializer = effect)
    }
}

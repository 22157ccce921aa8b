/*
 * Stores each emitted value in the ref, so only the latest remains.
 */
package app.core

import kotlin.jvm.internal.Ref

class RefStoringCollector(@JvmField val ref: Ref.ObjectRef<Any?>) :
    ValueCollector<Any?> {
    override suspend fun emit(value: Any?) {
        ref.element = value
    }
}

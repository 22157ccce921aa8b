@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.core

import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Clause record registered with [owner]; [dispatch] releases whatever
 * [result] currently holds.
 */
class CallbackDispatcher(
    val owner: SelectImplementation,
    val key: Any,
    val onSuccess: TriFunction,
    val onFailure: TriFunction,
    val cleanup: CompletionState,
    val body: SuspendLambda,
    suspendLambda: BaseSuspendLambda,
) {
    /** Either an [IndexedResult] segment or a [Disposable2] handle. */
    var result: Any? = null

    /** Slot of this clause inside an [IndexedResult] segment. */
    var index = -1

    /**
     * A segment slot is cancelled by index and a handle is disposed; any other value, including
     * null, is left alone.
     */
    fun dispatch() {
        val f = result
        // index matters only when result is an IndexedResult.
        if (f is IndexedResult) {
            f.onCancellation(index, owner.context)
        } else if (f is Disposable2) {
            f.dispose()
        }
    }
}

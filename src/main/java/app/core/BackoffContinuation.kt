/*
 * Continuation for PreferenceStore.saveRefreshCount that keeps the resumed result and re-enters
 * that method with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.jvm.internal.ContinuationImpl

class BackoffContinuation(private val owner: PreferenceStore, completion: ContinuationImpl) : ContinuationImpl(completion) {
    var retryCount: Int = 0
    var stateFlags: Int = 0
    var lastResult: Any? = null
    var delegate: PreferenceStore? = null

    /**
     * Sets the sign bit of stateFlags after saving the result, then calls saveRefreshCount with
     * zeros and this continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.lastResult = result
        this.stateFlags = this.stateFlags or Int.MIN_VALUE
        return owner.saveRefreshCount(0, 0L, this)
    }
}

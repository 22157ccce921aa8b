/*
 * Resumes PreferenceStore.incrementRefreshCount after it suspends: invokeSuspend stores the
 * outcome in result, sets the sign bit of label and calls incrementRefreshCount(false, this)
 * again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DelegatingContinuation(private val owner: PreferenceStore, completion: Continuation<Any?>?) : ContinuationImpl(completion) {

    var resumed = false

    var result: Any? = null

    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.incrementRefreshCount(false, this)
    }
}

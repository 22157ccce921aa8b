/*
 * Continuation that resumes LocalNewsRepository.getSupplementaryEntries. It stores the resumed
 * result, sets the top bit of stateBits while keeping the lower bits, and calls that method again
 * with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RepoSuspendContinuation(
    val repository: LocalNewsRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var stateBits: Int = 0
    var repo: LocalNewsRepository? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        stateBits = stateBits or Integer.MIN_VALUE
        return repository.getSupplementaryEntries(this)
    }
}

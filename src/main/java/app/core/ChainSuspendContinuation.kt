/*
 * Continuation for a suspended LocalNewsRepository.insertItem call. Resuming stores the result,
 * sets label's sign bit and re-enters insertItem with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ChainSuspendContinuation(
    val owner: LocalNewsRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField
    var label: Int = 0

    var result: Any? = null

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`
        this.label = this.label or Int.MIN_VALUE
        return owner.insertItem(null, this)
    }
}

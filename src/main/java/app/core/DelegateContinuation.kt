/*
 * Holds the suspended state of ChannelIterator2.awaitNext: each resume stores the result, sets the
 * sign bit of label, and calls awaitNext again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.jvm.internal.ContinuationImpl

class DelegateContinuation(
    @JvmField val owner: ChannelIterator2,
    delegate: ContinuationImpl?
) : ContinuationImpl(delegate) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return owner.awaitNext(this)
    }
}

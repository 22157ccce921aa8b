/*
 * Static helpers that wrap a block taking a CoroutineScope and a Continuation. One helper returns
 * a ResultHolder with a coroutine already created for the block; the other returns a
 * CoroutineScopeWrapper around the block. The Int constructor ignores its argument.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

open class CoroutineFactory() {

    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int) : this()

    companion object {
        @JvmStatic
        fun launchWithResult(block: Function2<CoroutineScope, Continuation<Any?>, Any?>): ResultHolder {
            val coroutine = ResultHolder(0)
            // The same holder is passed in both slots after the block, and the continuation that
            // comes back is stored on that holder.
            coroutine.continuation = ContinuationHelper.createCoroutine(
                block,
                coroutine,
                coroutine
            )
            return coroutine
        }

        @JvmStatic
        fun wrapBlock(block: Function2<CoroutineScope, Continuation<Any?>, Any?>): CoroutineScopeWrapper {
            return CoroutineScopeWrapper(block)
        }
    }
}

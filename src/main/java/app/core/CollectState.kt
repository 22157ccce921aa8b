/*
 * Saves the locals and the resume label of a suspended call to NewsDetailOpener.consumeChannel.
 * When resumed, it stores the incoming result, sets the label's sign bit and calls consumeChannel
 * again with itself as the continuation.
 */
package app.core

import kotlin.coroutines.jvm.internal.ContinuationImpl

class CollectState(completion: Continuation3) : ContinuationImpl(completion) {
    @JvmField var repository: FlowCollector3? = null
    @JvmField var uiState: TaskResult? = null
    @JvmField var prefs: FlowIterator? = null
    @JvmField var forceRefresh: Boolean = false
    /**
     * Keeps the raw Result handed to invokeSuspend.
     */
    @JvmField var result: Any? = null
    @JvmField var resumeLabel: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as resumed before re-entering the suspending call
        this.resumeLabel = this.resumeLabel or Int.MIN_VALUE
        return NewsDetailOpener.consumeChannel(null, null, false, this)
    }
}

/*
 * Wakes the given thread with LockSupport.unpark when dispatch is called from any other thread; a
 * call from that thread does nothing.
 */
package app.core

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

internal class EventLoopDispatcher(
    parentJob: CoroutineContext,
    private val thread: Thread,
    private val continuation: CancellableContinuation2
) : CancellableContinuation(parentJob, true) {
    override fun dispatch(block: Any?) {
        val currentThread = Thread.currentThread()
        if (currentThread != thread) {
            LockSupport.unpark(thread)
        }
    }


}

/*
 * Singleton holding a lock state list and a pending queue; its initializer installs the default
 * block before it creates the queue.
 */
package app.core

import java.util.Queue

object EntryRegistry {
    val lockState: EntryList = EntryList(0)
    val pendingQueue: PendingQueueHolder

    init {
        val defaultContext: ContextElement = ContextDefaults.DEFAULT
        BlockInstaller.install(BlockDefaults.BLOCK)
        pendingQueue = PendingQueueHolder()
    }

    fun assertQueueEmpty() {
        // poll removes the head, so a non-empty queue loses one entry before the exception is
        // thrown.
        if ((pendingQueue.queue.value as Queue<*>).poll() != null) {
            throw ClassCastException()
        }
    }

}

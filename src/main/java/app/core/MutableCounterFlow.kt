/*
 * Keeps an Int counter on a FlowHub buffer: value reads the newest buffered entry under the
 * instance lock, and add emits that entry plus delta while holding the same lock, so concurrent
 * adds are serialized.
 */
package app.core

import kotlinx.coroutines.channels.BufferOverflow

class MutableCounterFlow(
    extraBufferCapacity: Int,
    initialValue: Int,
    overflow: BufferOverflow,
) : FlowHub(extraBufferCapacity, initialValue, overflow), ValueHolder {
    override val value: Int
        get() = synchronized(this) {
            (getBufferAt(buffer!!, replayIndex + (headIndex() + bufferSize - replayIndex).toInt() - 1L) as Number).toInt()
        }

    fun add(delta: Int) {
        synchronized(this) {
            emitValue((getBufferAt(buffer!!, replayIndex + (headIndex() + bufferSize - replayIndex).toInt() - 1L) as Number).toInt() + delta)
        }
    }
}

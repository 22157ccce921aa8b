/*
 * Observes indexed controllers: the no-argument setup keeps a set of finished indices, moves
 * cursor past each unbroken run from zero, and lowers position to the smallest accepted start
 * index, so isComplete holds when the two meet; append instead uses storage as a growing byte
 * buffer.
 */
package app.core

class NalStreamBuffer : ControllerObserver {
    var cursor = 0
    var position = 0

    // 无参构造时为已完成序号的集合；append 时作为字节缓冲区使用
    var storage: Any? = null
    var accepting = false

    constructor() {
        position = Int.MAX_VALUE
        storage = LinkedHashSet<Int>()
        accepting = true
    }

    constructor(capacity: Int)

    fun append(start: Int, end: Int, bytes: ByteArray) {
        if (!accepting) {
            return
        }
        val count = end - start
        val buffer = storage as ByteArray
        val required = position + count
        if (buffer.size < required) {
            // Growth doubles the needed size, e.g. position 10 plus 6 bytes with a 12-byte buffer
            // gives 32 bytes.
            storage = buffer.copyOf(required * 2)
        }
        System.arraycopy(bytes, start, storage as ByteArray, position, count)
        position += count
    }

    override fun onControllerStarted(controller: Controller) {
        accepting = (controller as IndexedController).index < position
        if (accepting) {
            position = controller.index
        }
    }

    override fun onControllerFinished(controller: Controller) {
        @Suppress("UNCHECKED_CAST")
        val finished = storage as LinkedHashSet<Int>
        finished.add((controller as IndexedController).index)
        // Finishing 0, 2, then 1 moves cursor to 1, leaves it at 1, then jumps it to 3.
        while (finished.contains(cursor)) {
            cursor++
        }
    }

    override fun onControllerReleased(controller: Controller) {}

    override fun isComplete(): Boolean {
        return position == cursor
    }

    override fun isAccepting(): Boolean {
        return accepting
    }

    companion object {
        @JvmField
        val START_CODE = byteArrayOf(0, 0, 1)
    }
}

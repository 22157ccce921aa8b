package app.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class LockFreeListNode(
    prev: ListSegment?,
) {

    @Volatile
    private var _prev: Any? = prev

    abstract val isRemoved: Boolean

    /**
     * Makes this node the first node in the list by clearing its link to the previous node.
     */
    fun clearPrev() {
        // lazySet publishes the null without a full fence; readers may still see the old link
        // briefly.
        prevUpdater.lazySet(this, null)
    }

    @Volatile
    private var _next: Any? = null

    val next: LockFreeListNode?
        get () =
            when (val next = _next) {
                // A closed marker in the next slot reads as the end of the list.
                ListSentinel.closed -> null
                else -> next as LockFreeListNode?
            }

    /**
     * Unlinks this node from the list by linking its nearest non-removed neighbours to each other.
     */
    fun remove() {
        if (next == null) {
            return // nothing to do for the last node
        }
        outer@ while (true) {
            // find a non-removed prev
            var prev = prevUpdater.get(this) as LockFreeListNode?
            while (prev != null && prev.isRemoved) {
                prev = prevUpdater.get(prev) as LockFreeListNode?
            }
            var next = next!!
            // find a non-removed next
            while (next.isRemoved) next = next.next ?: break

            // link next back to prev
            while (true) {

                val nextPrev = prevUpdater.get(next)
                // A next node with no prev is the head, so its back link stays null rather than
                // pointing at prev.
                val newPrev: LockFreeListNode? = if (nextPrev == null) null else prev
                // The CAS fails if another thread changed next's back link; the inner loop then
                // rereads it and retries.
                if (prevUpdater.compareAndSet(next, nextPrev, newPrev)) {
                    // The forward link is written only after the back link CAS has succeeded.
                    if (prev != null) nextUpdater.set(prev, next)
                    // retry if a neighbour was removed in the meantime
                    if (next.isRemoved && next.next != null || prev != null && prev.isRemoved) continue@outer
                    // done here
                    return
                }
            }
        }
    }

    companion object {
        @JvmField
        val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeListNode::class.java, Any::class.java, "_next")

        @JvmField
        val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeListNode::class.java, Any::class.java, "_prev"
        )
    }
}

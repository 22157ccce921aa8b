/*
 * Iterates a segmented channel. hasNextSuspend claims a receive index, maps it to a segment and
 * cell, and reads the cell, so next() returns whatever was stored in state. When no element is
 * ready, it creates a cancellable continuation and registers this iterator as the cell's waiter.
 * notifyWaiter then forwards to that continuation. hasNextSuspend must run before each next(), and
 * a closed channel ends iteration with false or with its close cause.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ChannelIterator(val channel: Channel2<Any?>) : SelectCallback {
    /**
     * This holds NO_RECEIVE_RESULT until hasNext runs, then either the received element or
     * CHANNEL_CLOSED.
     */
    var state: Any? = Constants.NO_RECEIVE_RESULT
    /**
     * This is non-null only while a suspended hasNext is waiting, and it is cleared once an
     * element or the close arrives.
     */
    var continuation: CancellableResult? = null

    override fun notifyWaiter(segment: AbstractSegment, index: Int) {
        this.continuation?.notifyWaiter(segment, index)
    }

    // Returns true/false directly, or the suspension result when no element is ready yet.
    fun hasNextSuspend(completion: ContinuationImpl): Any? {
        var segment: Segment
        val channel = this.channel
        var receiveSegment = Channel2.receiveSegmentUpdater.get(channel) as Segment
        while (true) {
            // The closed check runs again on every pass, so the retries below stop once the
            // channel closes.
            if (channel.isClosedForReceive()) {
                this.state = Constants.CHANNEL_CLOSED
                val cause = channel.closeCause()
                if (cause != null) {
                    throw cause
                }
                return false
            }
            // The receive index is claimed atomically. If SEGMENT_SIZE were 32, index 70 would be
            // cell 6 of segment 2.
            val andIncrement = Channel2.receiversUpdater.getAndIncrement(channel)
            val l = Constants.SEGMENT_SIZE
            val j = andIncrement / l
            val i = (andIncrement % l).toInt()
            if (receiveSegment.id != j) {
                // A null result leaves receiveSegment unchanged and loops to claim a fresh index.
                segment = channel.findSegmentReceive(j, receiveSegment) ?: continue
            } else {
                segment = receiveSegment
            }
            // The first attempt passes no waiter, so a SUSPEND answer is treated as impossible.
            val cellResult = channel.updateCellReceive(segment, i, null, andIncrement)
            if (cellResult === Constants.SUSPEND) {
                throw IllegalStateException("unreachable".toString())
            } else if (cellResult === Constants.FAILED) {
                // After a failed cell, cleanPrev runs only when the index is below the senders
                // count, and the loop then takes the next index.
                if (andIncrement < channel.sendersCount()) {
                    segment.cleanPrev()
                }
                receiveSegment = segment
            } else {
                // Any result other than the markers is the element itself, which is stored for
                // next().
                if (cellResult !== Constants.SUSPEND_NO_WAITER) {
                    segment.cleanPrev()
                    this.state = cellResult
                    return true
                }
                // Reaching this point means the cell was empty. The same cell is retried with this
                // iterator as the waiter, now that a continuation exists.
                val cont: CancellableResult =
                    ContinuationHelper.getOrCreateCancellable(IntrinsicsJvm.intercepted(completion))
                try {
                    this.continuation = cont
                    val suspendResult = channel.updateCellReceive(segment, i, this, andIncrement)
                    if (suspendResult === Constants.SUSPEND) {
                        notifyWaiter(segment, i)
                    } else {
                        var bool: Boolean? = null
                        if (suspendResult === Constants.FAILED) {
                            if (andIncrement < channel.sendersCount()) {
                                segment.cleanPrev()
                            }
                            // The retry starts from the channel's current receive segment and
                            // mirrors the outer loop, except that a close resumes the waiter.
                            var retrySegment = Channel2.receiveSegmentUpdater.get(channel) as Segment
                            while (true) {
                                if (channel.isClosedForReceive()) {
                                    completeClosed(this)
                                    break
                                }
                                val retryIndex = Channel2.receiversUpdater.getAndIncrement(channel)
                                val l2 = Constants.SEGMENT_SIZE
                                val j2 = retryIndex / l2
                                val i3 = (retryIndex % l2).toInt()
                                if (retrySegment.id != j2) {
                                    retrySegment = channel.findSegmentReceive(j2, retrySegment) ?: continue
                                }
                                val retryResult = channel.updateCellReceive(retrySegment, i3, this, retryIndex)
                                if (retryResult === Constants.SUSPEND) {
                                    notifyWaiter(retrySegment, i3)
                                    break
                                } else if (retryResult === Constants.FAILED) {
                                    if (retryIndex < channel.sendersCount()) {
                                        retrySegment.cleanPrev()
                                    }
                                } else {
                                    // With a waiter supplied, SUSPEND_NO_WAITER must not come
                                    // back.
                                    if (retryResult === Constants.SUSPEND_NO_WAITER) {
                                        throw IllegalStateException("unexpected".toString())
                                    }
                                    retrySegment.cleanPrev()
                                    this.state = retryResult
                                    this.continuation = null
                                    bool = true
                                    break
                                }
                            }
                        } else {
                            segment.cleanPrev()
                            this.state = suspendResult
                            this.continuation = null
                            bool = true
                        }
                        // bool stays null when the waiter was registered or resumed by
                        // completeClosed, so only a directly found element resumes cont with true
                        // here.
                        if (bool != null) {
                            cont.resumeValue(null, bool)
                        }
                    }
                } catch (th: Throwable) {
                    // Any throw releases the claimed continuation before it propagates.
                    cont.releaseClaimed()
                    throw th
                }
                return cont.getResult()
            }
        }
    }

    fun next(): Any? {
        val obj = this.state
        if (obj === Constants.NO_RECEIVE_RESULT) throw IllegalStateException("`hasNext()` has not been invoked".toString())
        // The reset makes each element readable once, so a second next() without hasNext throws.
        this.state = Constants.NO_RECEIVE_RESULT
        if (obj === Constants.CHANNEL_CLOSED) {
            // Calling next() after hasNext returned false lands here.
            throw channel.receiveException()
        }
        return obj
    }

    companion object {
        fun completeClosed(iterator: ChannelIterator) {
            // This requires a registered continuation, and it resumes the waiter with false or
            // with the close cause.
            val cont = iterator.continuation!!
            iterator.continuation = null
            iterator.state = Constants.CHANNEL_CLOSED
            val th = iterator.channel.closeCause()
            if (th == null) {
                cont.resumeWith(Result.success(false))
            } else {
                cont.resumeWith(Result.failure(th))
            }
        }
    }
}

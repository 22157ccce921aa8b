/*
 * Function reference that registers a select clause as a receiver on a Channel2. It claims the
 * next receiver slot and locates that slot's segment and cell. It then records closed, records an
 * immediate result, or hooks cancellation for a suspended waiter. INSTANCE binds it to
 * registerSelectForReceive.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

class SelectRegisterReference2(arity: Int, ownerClass: Class<*>, functionName: String, signature: String, flags: Int)
    : FunctionReferenceImpl(arity, ownerClass, functionName, signature, flags), TriFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val channel = p1 as Channel2
        val select = p2 as SelectRegistration
        var segment = Channel2.RECEIVE_SEGMENT.get(channel) as ChannelSegment2
        while (true) {
            if (channel.isReceiveClosed()) {
                (select as SelectRecord).internalResult = ChannelConstants.CHANNEL_CLOSED
            } else {
                // Each pass claims a fresh receiver index; for a segment size of 32, index 70
                // gives segmentId 2 and cell 6.
                val receiverIndex = Channel2.RECEIVERS.getAndIncrement(channel)
                val segmentSize = ChannelConstants.SEGMENT_SIZE
                val segmentId = receiverIndex / segmentSize
                val cellIndex = (receiverIndex % segmentSize).toInt()
                val targetSegment: ChannelSegment2
                if (segment.segmentId != segmentId) {
                    // If that segment cannot be found, the loop retries with a new index,
                    // searching again from the old segment.
                    targetSegment = channel.findSegmentForReceive(segmentId, segment) ?: continue
                } else {
                    targetSegment = segment
                }
                val result = channel.updateCellForReceive(targetSegment, cellIndex, select, receiverIndex)
                if (result === ChannelConstants.SUSPEND) {
                    (select as? SegmentWaiter)?.invokeOnCancellation(targetSegment, cellIndex)
                } else {
                    // On FAILED the loop retries with a new index starting from this segment, and
                    // cleanPrev runs only when the index is below the sender count.
                    if (result === ChannelConstants.FAILED) {
                        if (receiverIndex < channel.sendersCount()) {
                            targetSegment.cleanPrev()
                        }
                        segment = targetSegment
                        continue
                    }
                    if (result === ChannelConstants.SUSPEND_NO_WAITER) {
                        throw IllegalStateException("unexpected")
                    }
                    targetSegment.cleanPrev()
                    (select as SelectRecord).internalResult = result
                }
            }
            return Unit
        }
    }

    companion object {
        @JvmField
        val INSTANCE = SelectRegisterReference2(
            3,
            Channel2::class.java,
            "registerSelectForReceive",
            "registerSelectForReceive(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V",
            0
        )
    }
}

/*
 * Acts as a two-argument function that builds the segment following a given one: it takes the new
 * id and the previous segment and reuses that segment's channel, throwing if the channel is null.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

object ChannelSegmentCreator : FunctionReferenceImpl(
    2,
    Constants::class.java,
    "createSegment",
    "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;",
    1
), Function2<Long, ChannelSegment<Any>, ChannelSegment<Any>> {

    override fun invoke(id: Long, previous: ChannelSegment<Any>): ChannelSegment<Any> {
        return ChannelSegment(id, previous, previous.channel!!, 0)
    }
}

/*
 * Suspend lambda that reacts to one SharingCommand for a shared flow. START collects the upstream
 * flow into the shared collector, and STOP_AND_RESET_REPLAY_CACHE resets the collector's cache.
 * Other commands do nothing, and invoke makes a copy holding the command and runs it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.SharingCommand

class SharingLambda(
    @JvmField val flow: UpstreamFlow,
    target: ResettableCollector,
    @JvmField val initialValue: Any?,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    @JvmField
    var command: Any? = null

    /**
     * target is stored as FlowChannel and cast back to ResettableCollector and FlowCollector2, so
     * it must implement all three.
     */
    @JvmField
    val collector: FlowChannel = target as FlowChannel

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val sharingLambda = SharingLambda(flow, collector as ResettableCollector, initialValue, completion)
        sharingLambda.command = value
        return sharingLambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as SharingLambda).invokeSuspend(
            Result.success(Unit)
        )

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                when (command as SharingCommand) {
                    SharingCommand.START -> {
                        label = 1
                        // label becomes 1 first, so a suspended collect resumes into state 1,
                        // which only rethrows a failure.
                        if (flow.collect(collector as FlowCollector2, this) === coroutineSuspended) {
                            return coroutineSuspended
                        }
                    }
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                        // Marker.NO_VALUE means there is no initial value, so the cache is
                        // cleared; otherwise it is reset to initialValue.
                        if (initialValue === Marker.NO_VALUE) (collector as ResettableCollector).resetReplayCache() else (collector as ResettableCollector).resetTo(
                            initialValue
                        )
                    }
                    else -> {}
                }
            }
            1 -> {
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}

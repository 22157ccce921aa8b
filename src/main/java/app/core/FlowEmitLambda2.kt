/*
 * Suspend lambda that takes a FlowCollector2 and pipes source into it. invoke builds a fresh copy
 * holding the collector and starts it, and invokeSuspend runs a two-state machine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class FlowEmitLambda2(
    @JvmField val source: Producer2,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    @JvmField
    var value: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        FlowEmitLambda2(source, completion).also { it.value = value }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as FlowEmitLambda2).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        // State 0 is the first entry and sets label to 1 before calling collectTo, so a later
        // resume lands in state 1, which only rethrows any failure and finishes with Unit.
        when (label) {
            0 -> {
                result.getOrThrow()
                val collector = value as FlowCollector2
                label = 1
                if (source.collectTo(collector, this) === coroutineSuspended) return coroutineSuspended
            }
            1 -> {
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}

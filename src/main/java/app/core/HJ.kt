/*
 * Each call builds a fresh instance through create, which copies the first argument into value and
 * shares the same flag, and then runs that instance at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

// Suspend predicate: true once the flag is set or the received value is 10.
class FlagCheckSuspendLambda(
    @JvmField val flag: Ref.BooleanRef,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var value: Int = 0

    override fun create(input: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val lambda = FlagCheckSuspendLambda(flag, completion as Continuation<Any?>)
        // Any Number is truncated to Int, so 10.9 counts as 10.
        lambda.value = (input as Number).toInt()
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val intValue = (p1 as Number).toInt()
        val continuation = p2 as Continuation<*>
        return (create(Integer.valueOf(intValue), continuation) as FlagCheckSuspendLambda)
            .invokeSuspend(Result.success(Unit))
    }

    /**
     * Nothing suspends, so the Boolean is returned directly; getOrThrow rethrows a failed result
     * first.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val value = this.value
        return flag.element || value == 10
    }
}

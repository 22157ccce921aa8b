/*
 * Runs AppUpdateRecoverManager's startWork once inside a coroutine and passes any Exception to
 * ErrorReporter, so a failed recovery never fails the coroutine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core

import com.renrafen.lib.update.AppUpdateRecoverManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class AppUpdateRecoverJob(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return AppUpdateRecoverJob(2, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each invoke makes a fresh instance through create and runs it at once with a Unit
        // result; the body never suspends.
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as AppUpdateRecoverJob).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A resumption with a failure rethrows here, before any work starts.
        result.getOrThrow()
        try {
            AppUpdateRecoverManager.getInstance().startWork()
        } catch (e: Exception) {
            ErrorReporter.getInstance().record(e)
        }
        return Unit
    }
}

/*
 * A suspend lambda that collects the owner's shared loading flow into a WeatherUiCollector of kind
 * 3. Label 0 starts collecting, and label 1 resumes after collect has suspended. The lambda never
 * returns normally: it either stays suspended, rethrows a failure, or throws once collect ends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class NewsSummaryFetchJob(val owner: LogoLoadingView, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return NewsSummaryFetchJob(this.owner, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as NewsSummaryFetchJob).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // On resumption a failed result, such as a cancellation, is rethrown here. A
            // successful result falls to the throw below.
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val owner = this.owner
            val loadingModel = owner.shareModel.loadingModel
            val collector = WeatherUiCollector(owner, 3)
            // The label is set before collect, so a resumed call does not subscribe to the flow a
            // second time.
            this.label = 1
            // The cast throws ClassCastException if loadingModel.flow is not an ObservableFlow.
            if ((loadingModel.flow as ObservableFlow).collect(collector, this) === suspended) {
                return suspended
            }
        }
        // collecting this flow never completes normally
        throw KotlinNothingValueException()
    }
}

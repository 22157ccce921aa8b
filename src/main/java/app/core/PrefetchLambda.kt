/*
 * Collects the location value from AnalyticsProvider's settings as a flow, passing it to
 * AdEcpmUtil.collect with a LocationChangeLogger bound to the widget provider. invoke creates a
 * fresh instance for the same owner and runs invokeSuspend. In state 0 it starts collection and
 * returns COROUTINE_SUSPENDED if collect suspends. A later resume lands in state 1, which just
 * returns Unit.
 */
package app.core

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class PrefetchLambda(
    val owner: WeatherWidgetProvider,
    completion: CoroutineContinuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var state: Int = 0

    override fun create(value: Any?, completion: CoroutineContinuation<Any?>): CoroutineContinuation<Any?> {
        return PrefetchLambda(owner, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as CoroutineContinuation<Any?>) as PrefetchLambda).invokeSuspend(Unit)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (state) {
            0 -> {
                val canUseCity = WeatherWidgetProvider.INITIAL_VALUE

                val provider = owner
                val flow = AdEcpmUtil.asFlow(AnalyticsProvider.getInstance().settings.location)
                val logger = LocationChangeLogger(
                    provider,
                    null
                )
                // Set before collect so that a resume after suspension takes the empty state 1
                // branch and finishes.
                state = 1
                if (AdEcpmUtil.collect(flow, logger, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {}
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Unit
    }
}

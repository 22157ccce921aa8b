/*
 * A Flow of nullable strings that, on each collect, passes both source flows and the wrapped
 * transform to Reporter.combineInternal with ProviderLambda's default context.
 */
package app.core

class CombinedFlow(
    val flow: Flow<String?>,
    val flow2: Flow<Unit>,
    val transform: TriFunction<FlowCollector<String?>?, FlowCollector<Unit>?, kotlin.coroutines.Continuation<Unit>?, Any>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        val flows = arrayOfNulls<Flow<*>>(2)
        flows[0] = flow
        flows[1] = flow2
        Reporter.combineInternal(
            collector,
            FlowEmitLambda(this.transform, null),
            ProviderLambda.defaultContext,
            flows
        )
    }
}

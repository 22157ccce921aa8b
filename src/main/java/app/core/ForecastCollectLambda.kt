/*
 * Collects the transform's upstream through a wrapper collector that receives a new empty
 * reference cell on each call, the scope, the transform and the downstream collector.
 */
package app.core

import kotlin.jvm.internal.Ref

class ForecastCollectLambda(
    private val source: ChannelFlowTransform,
    private val collector: FlowCollector<Any?>
) {

    suspend fun collect(scope: CoroutineScope) {
        val ref = Ref.ObjectRef<Any?>()
        source.upstream.collect(ChildCancelCollector(ref, scope, source, collector))
    }
}

/*
 * Wraps an upstream flow and, on each collect, hands it a collector chosen by mode. That collector
 * gets the downstream sink and extra, cast to the type the mode needs. Modes 0 to 3 pick fixed
 * collector types, and every other value falls to the last branch. The secondary constructor fixes
 * mode 1 with a two-argument function.
 */
package app.core

import com.weather.forecast.news.ui.UiStateCollector
import com.weather.forecast.news.util.RefreshCountFlow
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class TransformFlow(
    private val upstream: FlowSource,
    private val extra: Any?,
    private val mode: Int
) : FlowSource {

    constructor(upstream: FlowSource, predicate: Function2<Any?, Any?, Any?>) : this(upstream, predicate, 1)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowSink) {
        // A wrong type in extra shows up as a ClassCastException only when collect runs.
        when (mode) {
            0 -> upstream.collect(RefreshCountFlow(collector, extra as RefreshCounter))
            1 -> upstream.collect(SkipWhileCollector(Ref.BooleanRef(), collector, extra as Function2<Any?, Any?, Any?>))
            2 -> upstream.collect(kotlinx.coroutines.flow.k(collector, extra as Function2<Any?, Any?, Any?>))
            3 -> upstream.collect(UiStateCollector(collector, extra as UiStateMapper))
            else -> upstream.collect(com.google.firebase.sessions.a_2(collector, extra as SessionMapper))
        }
    }
}

/*
 * A continuation that keeps the state of WeatherUiCollector.collectLocation across a suspension
 * and enters that method again when resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import com.weather.forecast.news.data.geo.model.LocationInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ContinuationStateImpl(val owner2: WeatherUiCollector, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var owner: WeatherUiCollector? = null
    var config: LocationInfo? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // mark the call as a resumption
        label = this.label or Integer.MIN_VALUE
        // Whatever collectLocation returns goes back to the caller of resumption.
        return owner2.collectLocation(null, this)
    }
}

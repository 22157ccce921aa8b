/*
 * A continuation for LocationRepository.searchLocations. On resume it stores the result, ORs
 * Int.MIN_VALUE into label, and calls searchLocations again with null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import com.weather.forecast.news.data.geo.repo.LocationRepository
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RepoContinuation(
    val repo: LocationRepository,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return repo.searchLocations(null, this)
    }
}

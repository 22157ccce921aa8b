/*
 * Keeps the suspended state of resolveCurrentLocation in public fields. On resume it stores the
 * incoming result and calls that method again, passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import com.weather.forecast.news.data.geo.repo.LocationRepository
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation that keeps the suspended state of LocationRepository.resolveCurrentLocation
class RepoSuspendContinuation2(
    @JvmField val repository: LocationRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion)
{
    @JvmField
    var savedObject: Any? = null

    @JvmField
    var latitude: Double? = null

    @JvmField
    var longitude: Double? = null

    @JvmField
    var firstFlag = false

    @JvmField
    var secondFlag = false

    @JvmField
    var label = 0

    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit of label flags a resume, the usual coroutine convention that lets
        // resolveCurrentLocation reuse this object instead of starting over.
        this.label = this.label or Int.MIN_VALUE
        return repository.resolveCurrentLocation(false, false, this)
    }
}

/*
 * Continuation state for EditLocationViewModel.saveLocation. It holds the fields that call keeps
 * across suspension (location, label, the last view model). On resume it calls saveLocation again
 * with null and itself.
 */
package app.core

import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.ui.location.EditLocationViewModel
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EditLocationContinuation3(private val viewModel: EditLocationViewModel, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var location: LocationInfo? = null
    var result: Any? = null
    var label: Int = 0
    var lastViewModel: EditLocationViewModel? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // This stores the whole Result wrapper, not the unwrapped value.
        this.result = result
        // Mark the continuation as resumed before re-entering the suspending call.
        this.label = this.label.or(Integer.MIN_VALUE)
        return this.viewModel.saveLocation(null, this)
    }
}

package app.core

import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.ui.location.EditLocationViewModel

private suspend fun EditLocationViewModel.editLocationTask() {
        // LocationFailed is emitted before resolving, so collectors hold that state until a result
        // arrives.
        stateFlow.emit(LocationFailed)
        when (val result = viewModel.resolveCurrentLocation(true, true)) {
            is LocationFailure -> stateFlow.emit(LocationFailureState)
            is LocationSuccess -> {
                stateFlow.emit(LocationResolved(result.value as LocationInfo))
            }
        }
    }

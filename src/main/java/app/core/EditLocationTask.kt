package app.core

import com.weather.forecast.news.ui.location.EditLocationViewModel

suspend fun EditLocationViewModel.editLocationTask() {
        // LocationLoading is emitted before resolving, so collectors hold that state until a result
        // arrives.
        searchFlow.emit(LocationLoading)
        when (val result = locationRepository.resolveCurrentLocation(true, true)) {
            is LocationFailure -> searchFlow.emit(LocationFailed)
            is LocationSuccess -> {
                searchFlow.emit(LocationLoaded(result.value))
            }
        }
    }

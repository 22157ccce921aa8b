/*
 * Replaces the view model's list state with the given one, but only while the current state is
 * already an ItemListResult; otherwise nothing changes.
 */
package app.core

import com.weather.forecast.news.ui.location.EditLocationViewModel

class LocationStateUpdater(private val viewModel: EditLocationViewModel) {

    fun update(pendingState: ItemListResult) {
        val currentState = viewModel.mutableState.value
        if (currentState is ItemListResult) {
            viewModel.mutableState.value = pendingState
        }
    }
}

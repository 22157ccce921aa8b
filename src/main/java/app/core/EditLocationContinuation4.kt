/*
 * Calls the view model's e with null as a suspending call and returns what it yields.
 */
package app.core

import com.weather.forecast.news.ui.location.EditLocationViewModel

class EditLocationContinuation4(
    private val viewModel: EditLocationViewModel,
) {

    suspend fun invokeSuspend(): Any? {
        return viewModel.e(null)
    }
}

package app.core

import com.weather.forecast.news.ui.location.EditLocationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditLocationLoader(
    private val viewModel: EditLocationViewModel
) {
    /**
     * Runs the lookup on the IO dispatcher and emits the result back on the caller's context. A
     * failure emits LoadingState instead of an error state.
     */
    suspend fun load() {
        val result = withContext(Dispatchers.IO) {
            SafeAwaitFunction(2).invoke()
        }

        when (result) {
            is Failure -> {
                viewModel.stateFlow.emit(LoadingState)
            }
            is SuccessResult -> {
                viewModel.stateFlow.emit(LoadedState(result.items))
            }
        }
    }
}

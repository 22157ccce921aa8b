package app.core

import com.weather.forecast.news.log.LogcatActivity
import com.weather.forecast.news.log.LogcatAdapter

/** Shows each page of the log viewer; the share item is offered while a file is open. */
internal class LogcatLoadCoroutine(val activity: LogcatActivity, val adapter: LogcatAdapter) {
    suspend operator fun invoke() {
        activity.logViewModel.uiState.collect { state ->
            adapter.submitList(state.items)
            activity.logFile = (state as? CatFileUiState)?.file
            activity.shareVisible = activity.logFile != null
            activity.invalidateOptionsMenu()
        }
    }
}

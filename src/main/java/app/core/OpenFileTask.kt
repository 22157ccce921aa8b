package app.core

import com.weather.forecast.news.log.LogcatViewModel
import java.io.File

/** Opens a log file: its lines become the page, the page it was opened from its parent. */
class OpenFileTask(val viewModel: LogcatViewModel, val file: File) {
    suspend operator fun invoke() {
        val lines = file.readLines().mapTo(ArrayList(), ::TextItemUiState)
        viewModel.uiState.value = CatFileUiState(lines, file, viewModel.uiState.value)
    }
}

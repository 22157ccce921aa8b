/*
 * Lists the log directory in descending path order, where listFiles returning null gives an empty
 * list. It replaces the view model's UI state with one item per file, built together with the
 * previous state.
 */
package app.core

import com.weather.forecast.news.log.LogcatViewModel
import java.io.File

class LoadLogFiles(

    val viewModel: LogcatViewModel,

    val logDir: File,

) {


    suspend operator fun invoke() {

        val files = logDir.listFiles()?.sortedDescending()

        val list = files?.map(::FileItemUiState) ?: emptyList()

        val state = viewModel.uiState

        val current = state.value

        state.value = FileListUiState(list, current)

    }

}

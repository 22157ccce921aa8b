/*
 * Click callback for the log viewer screen, with kind choosing the behaviour. Kind 0 treats the
 * argument as a list item, and any other kind treats it as a back press and navigates up. For a
 * file item it launches work on the activity's view model scope and dispatcher, listing a
 * directory or opening a file. Text items do nothing.
 */
package app.core

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.viewModelScope
import com.weather.forecast.news.log.LogcatActivity
import com.weather.forecast.news.log.LogcatViewModel
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.launch

internal class LogcatClickHandler(
    val activity: LogcatActivity,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind 0 receives anything other than a
                // LogcatItemUiState.
                val item = p1 as LogcatItemUiState
                val activity = activity
                activity.apply {
                    when (item) {
                        is FileItemUiState -> {
                            val file = item.file
                            if (file.isDirectory) {
                                val value: LogcatViewModel = logViewModel
                                // A file that has been deleted since the list was built is ignored
                                // without feedback, here and in the plain-file branch below.
                                if (file.exists()) {
                                    value.viewModelScope.launch(value.dispatcher) { LoadLogFiles(value, file)() }
                                }
                            } else {
                                val value: LogcatViewModel = logViewModel
                                if (file.exists()) {
                                    value.viewModelScope.launch(value.dispatcher) { OpenFileTask(value, file)() }
                                }
                            }
                        }

                        is TextItemUiState -> {}

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            else -> {
                val back = p1 as OnBackPressedCallback
                val activity = activity
                activity.apply {
                    onSupportNavigateUp()
                }
            }

        }

    }
}

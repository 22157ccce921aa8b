package com.weather.forecast.news.log

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core.CategoryUiState
import app.core.FileItemUiState
import app.core.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

/** The log viewer's page; it starts at the folders the app writes logs to (FileLogger's logs, CrashLogWriter's crash). */
class LogcatViewModel(app: Application) : AndroidViewModel(app) {
    val dispatcher = Dispatchers.IO
    val uiState = MutableStateFlow<UiState>(
        CategoryUiState(arrayListOf(FileItemUiState(File(app.filesDir, "logs")), FileItemUiState(File(app.filesDir, "crash"))))
    )
}

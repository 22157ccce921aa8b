package app.core

import java.io.File

/** A row of the log viewer: a file or folder entry, or a line of an opened file (TextItemUiState). */
sealed interface LogcatItemUiState

data class FileItemUiState(val file: File) : LogcatItemUiState

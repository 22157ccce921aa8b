package app.core

/**
 * Carries the listed items together with the state this one replaced.
 */
data class FileListUiState(
    val items: List<KeyFileItem>,
    override val prevUiState: UiState<*>
) : UiState<FileListUiState>

/*
 * Immutable UiState holding file item states plus a previous UiState.
 */
package app.core

data class FileListUiState(
    override val items: List<FileItemUiState>,
    override val prevUiState: UiState
) : UiState

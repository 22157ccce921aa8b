package app.core

import java.io.File

/**
 * Entries shown for file, plus the state to return to.
 */
data class CatFileUiState(
    val items: ArrayList<CatContentItemUiState>,
    val file: File,
    override val prevUiState: UiState,
) : UiState

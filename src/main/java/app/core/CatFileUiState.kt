/*
 * UI state pairing a file with its text items and previous state.
 */
package app.core

import java.io.File

data class CatFileUiState(
    override val items: ArrayList<TextItemUiState>,
    val file: File,
    override val prevUiState: UiState,
) : UiState

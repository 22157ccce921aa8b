/*
 * UI state for a logcat item that holds only text.
 */
package app.core

data class TextItemUiState(@JvmField val text: String) : LogcatItemUiState

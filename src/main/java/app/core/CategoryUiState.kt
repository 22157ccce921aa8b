/*
 * Holds a list of logcat item states and an optional earlier state that prevState returns.
 */
package app.core

import java.util.ArrayList

data class CategoryUiState(
    override val items: ArrayList<LogcatItemUiState>,
    override val prevUiState: UiState? = null
) : UiState {
    override fun prevState() = prevUiState
}

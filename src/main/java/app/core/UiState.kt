package app.core

/** A page of the log viewer: the rows it shows and the page Up returns to. */
interface UiState {
    val items: List<LogcatItemUiState>
    val prevUiState: UiState?
    fun prevState(): UiState? = prevUiState
}

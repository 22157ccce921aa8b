package app.core

/** The state of a list's trailing load-more row. */
enum class LoadState {
    COMPLETE,
    LOADING,
    FAILED,
    END,
}

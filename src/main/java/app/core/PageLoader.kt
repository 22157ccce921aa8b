package app.core

/** A screen whose list loads its next page on demand. */
interface PageLoader {
    fun loadNextPage()
}

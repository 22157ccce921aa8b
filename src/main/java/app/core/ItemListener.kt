package app.core

/** Taps on a news item's comment and share entries. */
interface ItemListener {
    fun onCommentClick()
    fun onShareClick()
}

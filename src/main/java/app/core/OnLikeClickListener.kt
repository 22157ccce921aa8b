package app.core

/** A like, or its withdrawal, of a comment or reply by the user [uid]. */
fun interface OnLikeClickListener {
    fun onLikeClick(commentId: String, uid: String, isLike: Boolean)
}

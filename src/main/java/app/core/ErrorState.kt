/*
 * Represents a failed state of a comment reply list. It keeps the data that was already loaded
 * together with the loading-more flag and the error.
 */
package app.core

class ErrorState(
    data: List<Any?>,
    val loadingMore: Boolean,
    val throwable: Throwable
) : CommentReplies(data) {
    /**
     * Copies only the data from the earlier state, so the rows already shown stay put when a
     * failure arrives.
     */
    constructor(previous: CommentReplies, loadingMore: Boolean, throwable: Throwable) : this(
        previous.data, loadingMore, throwable
    )

    /**
     * Only the data passes through transformFunc; the flag and the throwable are carried over
     * unchanged.
     */
    override fun map(transformFunc: (List<Any?>) -> List<Any?>): CommentReplies {
        return ErrorState(transformFunc(this.data), this.loadingMore, this.throwable)
    }

    override fun toString(): String {
        return "Error data:" + this.data + " loadingMore:" + this.loadingMore + " " + this.throwable + ":throwable"
    }
}

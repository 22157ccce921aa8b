package app.core

/**
 * The list state of the news, source, summary and comment lists: what is shown and how it came.
 * Called DataState, FeedUiState and NewsListUiState elsewhere.
 */
sealed class CommentReplies(@JvmField val data: List<Any?>) {
    abstract fun map(transformFunc: (List<Any?>) -> List<Any?>): CommentReplies
}

/** Nothing loaded yet. */
class EmptyNewsState : CommentReplies(emptyList()) {
    override fun map(transformFunc: (List<Any?>) -> List<Any?>): CommentReplies = EmptyNewsState()
}

/** A load is running; [hasMore] is true when it loads a further page, false for a first load or refresh. */
class MappedDataState(data: List<Any?>, val hasMore: Boolean) : CommentReplies(data) {
    constructor(previous: CommentReplies, hasMore: Boolean) : this(previous.data, hasMore)

    override fun map(transformFunc: (List<Any?>) -> List<Any?>): CommentReplies =
        MappedDataState(transformFunc(data), hasMore)
}

package app.core

/**
 * 评论区 UI 状态：评论总数与评论列表状态。
 */
data class NewsCommentUiState(
    val commentCount: Int?,
    val listState: CommentReplies?,
)

package com.weather.forecast.news.ui.news.comment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.ChainedFlow
import app.core.CoroutineJob
import app.core.EmptyNewsState
import app.core.ItemId
import app.core.ListState
import app.core.NewsCommentDataSource
import app.core.NewsCommentUiState
import app.core.NewsRepository
import com.weather.forecast.news.data.news.model.NewsCommentReply
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import weather.forecast.base.BaseViewModel

class NewsCommentViewModel(
    private val newsRepository: NewsRepository,
    private val userRepository: NewsCommentDataSource
) : BaseViewModel() {

    // 是否还能加载更多
    var hasMore = true

    var pageIndex = 0

    private var loadJob: CoroutineJob? = null

    // 评论
    val commentsState = MutableStateFlow(NewsCommentUiState(null, null))

    /**
     * Re-emits the current comment state whenever either source emits. The second value is
     * dropped, so a change to userIdSet alone pushes the same state again.
     */
    val commentsFlow = combine(
        commentsState,
        ChainedFlow(userRepository.userPreferences.userIdSet, 1)
    ) { state, _ -> state }

    // 评论回复
    val repliesState = MutableStateFlow<ListState<NewsCommentReply>>(EmptyNewsState())

    /**
     * Same pairing as commentsFlow: a userIdSet emission re-delivers the current reply state.
     */
    val repliesFlow = combine(
        repliesState,
        ChainedFlow(userRepository.userPreferences.userIdSet, 1)
    ) { state, _ -> state }

    /**
     * Changes matching items in place; neither state flow is given a new value. item.selected
     * carries the like flag and item.index the like count.
     */
    fun updateLikeState(isComment: Boolean, item: ItemId) {
        val isLike = item.selected
        val likeCount = item.index

        val clickItemId = item.id

        if (isComment) {
            // A null listState makes this a no-op.
            val comments = commentsState.value.listState?.items
            comments?.forEach { comment ->
                if (comment.id == clickItemId) {
                    comment.like = isLike
                    comment.likeCount = likeCount
                } else {
                    // Replies are searched only when the top-level comment did not match. Every
                    // matching reply in every other comment is updated.
                    comment.reply?.forEach { reply ->
                        if (reply.id == clickItemId) {
                            reply.like = isLike
                            reply.likeCount = likeCount
                        }
                    }
                }
            }
        } else {
            // In the reply list, only direct matches are updated; nested replies are not searched.
            val replies = repliesState.value.items
            replies.forEach { reply ->
                if (reply.id == clickItemId) {
                    reply.like = isLike
                    reply.likeCount = likeCount
                }
            }
        }
    }

    companion object {
        fun providerViewModelFactory(
            newsRepository: NewsRepository,
            userRepository: NewsCommentDataSource
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // The cast always returns NewsCommentViewModel, whatever modelClass is asked for.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return NewsCommentViewModel(
                    newsRepository,
                    userRepository
                ) as T
            }
        }
    }
}

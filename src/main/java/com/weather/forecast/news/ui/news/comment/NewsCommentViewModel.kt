/*
 * Holds the comment list and reply list for the comment screen as two StateFlows, and exposes each
 * one as a flow that emits the current state again whenever the selected-topics preference emits.
 * The topic value itself is ignored. updateLikeState finds the tapped item by id in whichever list
 * applies and changes its like flag and count on the existing objects. It does not assign a new
 * value to either StateFlow.
 */
package com.weather.forecast.news.ui.news.comment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.CommentReplies
import app.core.EmptyNewsState
import app.core.ItemId
import app.core.LocalNewsRepository
import app.core.NewsCommentUiState
import app.core.NewsRepository
import com.weather.forecast.news.data.news.model.NewsComment
import com.weather.forecast.news.data.news.model.NewsCommentReply
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import weather.forecast.base.BaseViewModel

class NewsCommentViewModel(
    val newsRepository: NewsRepository,
    val userRepository: LocalNewsRepository
) : BaseViewModel() {

    // 是否还能加载更多
    var hasMore = true

    var pageIndex = 0

    var loadJob: Job? = null

    // 评论
    val commentsState = MutableStateFlow(NewsCommentUiState(null, null))

    /**
     * combine emits only after both sources have emitted once, then passes the comment state
     * through unchanged and drops the topic value.
     */
    val commentsFlow = combine(
        commentsState,
        userRepository.userPreferences.selectedTopics
    ) { state, _ -> state }

    // 评论回复
    val repliesState = MutableStateFlow<CommentReplies>(EmptyNewsState())

    /**
     * Works the same way as commentsFlow: each emission from selectedTopics sends the current
     * reply state to collectors again.
     */
    val repliesFlow = combine(
        repliesState,
        userRepository.userPreferences.selectedTopics
    ) { state, _ -> state }

    /**
     * The ItemId is read as selected = new like flag, index = new like count, id = id of the
     * tapped item; for example id 42 with selected true and index 7 sets isLike true and likeCount
     * 7 on the item whose id is 42.
     */
    fun updateLikeState(isComment: Boolean, item: ItemId) {
        val isLike = item.selected
        val likeCount = item.index

        val clickItemId = item.id

        if (isComment) {
            val comments = commentsState.value.listState?.data
            // Every element must be a NewsComment, or the cast throws; a null list state skips the
            // whole update.
            comments?.forEach { comment ->
                comment as NewsComment
                // A top-level match updates that comment and does not search its replies; replies
                // are only checked under comments whose own id differs.
                if (comment.id == clickItemId) {
                    comment.isLike = isLike
                    comment.likeCount = likeCount
                } else {
                    comment.reply?.forEach { reply ->
                        if (reply.id == clickItemId) {
                            reply.isLike = isLike
                            reply.likeCount = likeCount
                        }
                    }
                }
            }
        } else {
            val replies = repliesState.value.data
            // Every element of the reply list must be a NewsCommentReply; each reply whose id
            // matches is updated.
            replies.forEach { reply ->
                reply as NewsCommentReply
                if (reply.id == clickItemId) {
                    reply.isLike = isLike
                    reply.likeCount = likeCount
                }
            }
        }
    }

    companion object {
        /**
         * The factory ignores modelClass and always builds a NewsCommentViewModel, so the cast
         * only works when that class is the one requested.
         */
        fun providerViewModelFactory(
            newsRepository: NewsRepository,
            userRepository: LocalNewsRepository
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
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

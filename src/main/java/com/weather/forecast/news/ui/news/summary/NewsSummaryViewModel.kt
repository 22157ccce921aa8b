/*
 * Holds the summary list and publishes it as state, a flow that merges the list with the read
 * article ids and two preference flows and recomputes whenever any of them emits. listState is
 * public and mutable, and every value written to it passes through that merge. Comment votes go to
 * the repository through onCommentVote. applyLikeUpdate writes a reported like flag and count
 * directly into the comment objects already held in listState.
 */
package com.weather.forecast.news.ui.news.summary

import androidx.lifecycle.viewModelScope
import app.core.CommentNewsUiState
import app.core.CommentReplies
import app.core.EmptyNewsState
import app.core.ItemId
import app.core.LocalNewsRepository
import app.core.NewsRepository
import app.core.RelatedNewsUiState
import app.core.StatisticalAnalyticsTracker
import app.core.TransformableData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import weather.forecast.base.BaseViewModel

class NewsSummaryViewModel(
        val newsRepository: NewsRepository,
        private val analytics: StatisticalAnalyticsTracker,
        val userRepository: LocalNewsRepository,
        val appScope: CoroutineScope,
) : BaseViewModel() {
    /**
     * Starts as EmptyNewsState; state also starts with an EmptyNewsState of its own until combine
     * first emits.
     */
    val listState = MutableStateFlow<CommentReplies>(EmptyNewsState())

    /**
     * combine emits only after all four flows have produced a value, so state stays empty until
     * then. Membership in readIds sets isRead, and membership in the second flow's set sets
     * isLike.
     */
    val state = combine(
            userRepository.observeReadListIds(),
            userRepository.userPreferences.selectedTags,
            userRepository.userPreferences.selectedTopics,
            listState,
    ) { readIds, likedIds, _, listState ->
        // Related items are copied with fresh read and liked flags; a comment like changes
        // through applyLikeUpdate, so a change of the liked comments only re-delivers the state.
        if (listState is TransformableData) {
            // isAppend is carried over unchanged, so the new list keeps the page-append flag of
            // its source.
            TransformableData(listState.data.map { item ->
                if (item is RelatedNewsUiState) {
                    item.copy(isRead = item.newsArticle.id in readIds, isLike = item.newsArticle.id in likedIds)
                } else {
                    item
                }
            }, listState.isAppend)
        } else {
            listState
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, EmptyNewsState())


    /** Sends a comment like, or its withdrawal, by the user [uid]. */
    fun onCommentVote(commentId: String, uid: String, isLike: Boolean) {
        // Runs in viewModelScope, so a vote still in progress is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch { userRepository.toggleSelectedTopic(commentId, uid, isLike, newsRepository) }
    }

    /**
     * event.selected becomes isLike and event.index becomes likeCount. Replies are searched only
     * when the top-level comment id does not match. The objects are changed in place without
     * assigning listState.value, so no new list is emitted and rows show the change only when they
     * are rebound.
     */
    fun applyLikeUpdate(event: ItemId) {
        (listState.value as CommentReplies).data.forEach {
            if (it is CommentNewsUiState) {
                if (it.comment.id == event.id) {
                    it.comment.apply {
                        isLike = event.selected
                        likeCount = event.index
                    }
                } else {
                    it.comment.reply?.forEach { reply ->
                        if (reply.id == event.id) {
                            reply.isLike = event.selected
                            reply.likeCount = event.index
                        }
                    }
                }
            }
        }
    }

}

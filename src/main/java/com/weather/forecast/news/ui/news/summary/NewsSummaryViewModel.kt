package com.weather.forecast.news.ui.news.summary

import androidx.lifecycle.viewModelScope
import app.core.AppScope
import app.core.ChainedFlow
import app.core.CombineFlows
import app.core.CommentNewsUiState
import app.core.CommentReplies
import app.core.CoreUtils
import app.core.DataFlow
import app.core.DispatcherHolder
import app.core.EmptyNewsState
import app.core.FlowUtils
import app.core.ItemId
import app.core.LocalNewsRepository
import app.core.NewsRepository
import app.core.SetCombineLambda
import app.core.StatisticalAnalyticsTracker
import weather.forecast.base.BaseViewModel

class NewsSummaryViewModel(
        private val newsRepository: NewsRepository,
        private val analytics: StatisticalAnalyticsTracker,
        private val userRepository: LocalNewsRepository,
        private val appScope: AppScope,
) : BaseViewModel() {
    /**
     * This is the source of the list. state merges it with the read ids and the pending
     * preferences.
     */
    private val uiState = CoreUtils.mutableState(EmptyNewsState())

    /**
     * Until the combined flow emits, collectors see EmptyNewsState.
     */
    val state = FlowUtils.stateIn(
            CombineFlows(
                    arrayOf<DataFlow>(
                            userRepository.observeReadListIds(),
                            ChainedFlow(userRepository.userPreferences.pendingLocations, 1),
                            ChainedFlow(userRepository.userPreferences.pendingRecent, 1),
                            uiState,
                    ),
                    SetCombineLambda(5, null)
            ),
            viewModelScope,
            DispatcherHolder.dispatcher,
            EmptyNewsState(),
    )


    /**
     * The cast throws ClassCastException unless uiState currently holds CommentReplies. A
     * top-level comment is matched by id first; only when it doesn't match are its replies
     * searched. event.selected is the liked flag and event.index the new like count.
     */
    fun applyLikeUpdate(event: ItemId) {
        (uiState.value as CommentReplies).items.forEach {
            if (it is CommentNewsUiState) {
                if (it.comment.id == event.id) {
                    // The comment objects are changed in place; no new state is emitted.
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

/*
 * Holds one news source's screen state and starts its loads and actions in viewModelScope, so each
 * launched coroutine is cancelled when the model is cleared. The state starts as EmptyNewsState in
 * one MutableStateFlow, and uiState exposes that same flow. Paging goes through nextPage and
 * maxId.
 */
package com.weather.forecast.news.ui.news.source

import androidx.lifecycle.viewModelScope
import app.core.CommentReplies
import app.core.EmptyNewsState
import app.core.LoadSourceCoroutine
import app.core.LocalNewsRepository
import app.core.NewsCardUiState
import app.core.NewsRepository
import app.core.NewsSourceFetchAction
import app.core.SourceLoader.loadSourceData
import app.core.StatisticalAnalyticsTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import weather.forecast.base.BaseViewModel

/** A news source's profile and its articles, a page at a time. */
class NewsSourceViewModel(
    val sourceId: String,
    val newsRepository: NewsRepository,
    val analytics: StatisticalAnalyticsTracker,
    val repository: LocalNewsRepository,
) : BaseViewModel() {
    val _sourceState = MutableStateFlow<CommentReplies>(EmptyNewsState())
    /**
     * The same mutable flow as _sourceState, not a read-only view, so collectors can also write to
     * it.
     */
    val uiState = _sourceState
    var nextPage = 0
    var maxId: String? = null

    fun loadNews(isLoadMore: Boolean) {
        // A refresh always asks for page 0 with no maxId; load more passes whatever nextPage and
        // maxId hold when the coroutine starts.
        viewModelScope.launch { loadSourceData(isLoadMore, if (isLoadMore) nextPage else 0, if (isLoadMore) maxId else null) }
    }

    fun openNewsArticle(card: NewsCardUiState) {
        viewModelScope.launch { NewsSourceFetchAction(this@NewsSourceViewModel, card)() }
    }

    fun toggleLike(newsId: String, isLike: Boolean) {
        viewModelScope.launch { LoadSourceCoroutine(this@NewsSourceViewModel, newsId, isLike).invokeSuspend() }
    }
}

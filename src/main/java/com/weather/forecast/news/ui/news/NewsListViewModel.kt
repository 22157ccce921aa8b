/*
 * Loads pages of news articles from NewsRepository and exposes them as feed state for the screen.
 * loadNews fetches with an offset and cursor kept in this view model. buildNewsList turns the
 * articles into NewsCardUiState cards whose callbacks lead back to openNewsArticle and
 * likeNewsArticle, and the result is written to _feedUiState. uiState then joins that raw feed
 * with the stored read ids and selected tags, so read and liked flags follow local data without a
 * refetch. Opening a card saves it locally, emits a one-shot NewsDetail event and logs an
 * analytics event.
 */
package com.weather.forecast.news.ui.news

import app.core.CommentReplies
import app.core.EmptyNewsState
import app.core.ErrorState
import app.core.LocalNewsRepository
import app.core.MainEvent
import app.core.NewsCardUiState
import app.core.NewsRepository
import app.core.NewsSourceKey
import app.core.SourceInfoCard
import app.core.StatisticalAnalyticsTracker
import app.core.TimeUtils
import app.core.TransformableData

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.renrafen.lib.weather.model.WeatherForecast
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.data.news.model.NewsArticleList
import com.weather.forecast.news.ui.MainViewModel
import com.weather.forecast.news.util.AppPreferences

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.LocationResult

import weather.forecast.base.BaseViewModel

class NewsListViewModel(
    val newsRepository: NewsRepository,
    val appPreferences: AppPreferences,
    val analytics: StatisticalAnalyticsTracker,
    val userRepository: LocalNewsRepository
) : BaseViewModel() {
    var mainViewModel: MainViewModel? = null
    /**
     * Read at each fetch, so its country, state and city apply to the next load; when it is null,
     * nulls are sent.
     */
    var locationInfo: LocationInfo? = null
    var weatherForecast: WeatherForecast? = null
    var isLoading = false

    /**
     * Set only by a fresh load, from the response's maxId, and sent as maxId on every load-more
     * request until the next fresh load.
     */
    var cursor: String? = null
    /**
     * Reset to 1 by a fresh load and raised by each load-more, even an empty or failed one, and
     * used as the next load-more offset. After one fresh load and two load-mores the next request
     * sends offset 3.
     */
    var currentPage = 0

    var loadJob: Job? = null
    var refreshJob: Job? = null

    val _feedUiState = MutableStateFlow<CommentReplies>(EmptyNewsState())

    /**
     * Re-derives the flags whenever any of the three sources emits: isRead if the article id is in
     * the read ids, isLike if it is in selectedTags. Non-news items and non-TransformableData
     * states pass through unchanged, and Eagerly keeps this running from construction.
     */
    val uiState: StateFlow<CommentReplies> = combine(
        userRepository.observeReadListIds(),
        userRepository.userPreferences.selectedTags,
        _feedUiState
    ) { readNewsArticleIds, newsIds, feedUiState ->
        if (feedUiState is TransformableData) {
            TransformableData(
                feedUiState.data.map { item ->
                    if (item is NewsCardUiState) {
                        item.copy(
                            isRead = item.newsArticle.id in readNewsArticleIds,
                            isLike = item.newsArticle.id in newsIds
                        )
                    } else {
                        item
                    }
                },
                feedUiState.isAppend
            )
        } else {
            feedUiState
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        EmptyNewsState()
    )

    /**
     * Replay 0 means an event emitted with no collector is lost, and the one-slot buffer keeps
     * only the newest pending event for a slow collector.
     */
    val _events = MutableSharedFlow<MainEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val events = _events.asSharedFlow()

    fun loadNews(isLoadMore: Boolean, isRefresh: Boolean, isFromBack: Boolean) {
        // A fresh load or refresh cancels the job in flight so its older result cannot overwrite
        // the new list; a load-more cancels nothing.
        if (!isLoadMore && loadJob != null) {
            loadJob?.cancel()
        }

        val offset = if (isLoadMore) currentPage else 0
        val maxId = if (isLoadMore) cursor else null
        loadJob = viewModelScope.launch {
            isLoading = true
            val refreshCount = appPreferences.getRefreshCountAutoIncrease(isRefresh)
            val result = newsRepository.fetchArticles(
                offset, refreshCount, locationInfo?.countryName, locationInfo?.stateName, locationInfo?.cityName, maxId
            )
            val articles = (result as? LocationResult.Success)?.data
            // A failed fresh load wraps the previous state in ErrorState. A failed load-more goes
            // to buildNewsList with null articles, which appends nothing, sets isAppend false and
            // still advances currentPage.
            _feedUiState.value = if (result is LocationResult.Failure && !isLoadMore) {
                ErrorState(_feedUiState.value, false, result.throwable)
            } else {
                buildNewsList(articles, isLoadMore)
            }
            isLoading = false
        }
    }

    fun buildNewsList(
        newsArticleList: NewsArticleList<NewsArticle>?,
        isLoadMore: Boolean
    ): TransformableData {
        val list: List<NewsCardUiState> = newsArticleList?.map {
            // The two method references send taps and like toggles back into this view model; the
            // publish time is kept both raw and as relative text.
            NewsCardUiState(
                it,
                this::openNewsArticle,
                this::likeNewsArticle,
                true,
                true,
                it.publishTime,
                TimeUtils.formatRelativeTime(it.publishTime),
                false,
                false
            )
        } ?: emptyList()
        val currentList = _feedUiState.value.data
        // A load-more appends to the current raw cards and sets the append flag only if new cards
        // arrived. A fresh load replaces the list, sets the page to 1 and takes the new cursor.
        return if (isLoadMore) {
            currentPage++
            TransformableData(currentList + list, list.isNotEmpty())
        } else {
            currentPage = 1
            cursor = newsArticleList?.maxId
            if (list.isNotEmpty()) {
                TransformableData((emptyList<SourceInfoCard>() + list), true)
            } else {
                TransformableData(list, true)
            }
        }
    }

    fun openNewsArticle(news: NewsCardUiState) {
        // The article is saved before NewsDetail is emitted, so the save finishes before
        // navigation is asked for; the analytics call below runs at once and does not wait for it.
        viewModelScope.launch {
            val article = news.newsArticle
            userRepository.insertItem(
                NewsSourceKey(
                    article.id, article.title, article.summary, article.link, article.imageUrl,
                    article.publishTime, article.source.id, article.source.title, article.source.iconUrl
                )
            )
            _events.emit(MainEvent.NewsDetail(news.newsArticle))
        }
        analytics.track(
            "news_item_click",
            arrayOf(
                "from" to "NEWS_TAB_PAGE".lowercase(),
                "news_id" to news.newsArticle.id
            )
        )
    }

    /**
     * The like state reaches the cards only through uiState, which re-derives isLike when
     * selectedTags changes.
     */
    private fun likeNewsArticle(newsId: String, isLiked: Boolean) {
        viewModelScope.launch {
            userRepository.toggleSelectedTag(newsId, isLiked, newsRepository)
        }
    }

    fun onRefresh(refreshType: String) {
        analytics.track(
            "tab_news_refresh",
            arrayOf("refresh_type" to refreshType)
        )
        // Always a fresh load with isRefresh true; isFromBack is true only for the
        // "tab_news_refresh_type_back" type.
        loadNews(false, true, refreshType == "tab_news_refresh_type_back")
    }

    companion object {
        fun providerViewModelFactory(
            newsRepository: NewsRepository,
            appPreferences: AppPreferences,
            analytics: StatisticalAnalyticsTracker,
            userRepository: LocalNewsRepository
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return NewsListViewModel(
                    newsRepository = newsRepository,
                    appPreferences = appPreferences,
                    analytics = analytics,
                    userRepository = userRepository,
                ) as T
            }
        }
    }
}

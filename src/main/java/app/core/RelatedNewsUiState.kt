package app.core

import com.weather.forecast.news.data.news.model.NewsArticle

/**
 * UI state of a related news list item.
 * */
data class RelatedNewsUiState(
    val newsArticle: NewsArticle,
    val isRead: Boolean,
    val publishTimeFormatStr: String,
    val isLike: Boolean,
    val openNewsArticle: (NewsArticle) -> Unit,
    val likeNewsArticle: (NewsArticle, Boolean) -> Unit
) : NewsUiState()

/*
 * Holds what a news card needs to render and react: the article, display flags, publish time, and
 * the open and like callbacks. Only isLike is mutable, so the like state can be flipped on an
 * existing instance.
 */
package app.core

import com.weather.forecast.news.data.news.model.NewsArticle

data class NewsCardUiState(
    val newsArticle: NewsArticle,
    val openNewsArticle: (card: NewsCardUiState) -> Unit,
    val likeNewsArticle: (newsId: String, isLike: Boolean) -> Unit,
    val enableOpenNewsSource: Boolean,
    val displayAddress: Boolean,
    val publishTime: Long,
    val publishTimeFormatStr: String,
    val isRead: Boolean,
    var isLike: Boolean,
) : SourceInfoCard

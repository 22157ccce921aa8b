package app.core

import com.weather.forecast.news.data.news.model.NewsComment

/** An item of the summary page's list. */
abstract class NewsUiState

/** The loading row shown until comments and related news arrive. */
object EmptyPlaceholder : NewsUiState()

/** A comment previewed on the summary page; count is the article's comment total. */
data class CommentNewsUiState(val count: Long, val comment: NewsComment) : NewsUiState()

/*
 * Loads the next page of comments for one news item and publishes it to the view model's
 * commentsState. Each call reads and updates the view model's pageIndex and hasMore, so it
 * continues from where the last successful page stopped. A failure keeps the comments and count
 * already loaded and adds the error.
 */
package app.core

import com.weather.forecast.news.data.news.model.NewsComment
import com.weather.forecast.news.ui.news.comment.NewsCommentViewModel
import network.LocationResult

internal class NewsCommentLoader(
    private val viewModel: NewsCommentViewModel,
    private val newsId: String,
) {
    suspend fun load() {
        val pageIndex = viewModel.pageIndex
        val newsRepository = viewModel.newsRepository
        val result = newsRepository.fetchComments(newsId, pageIndex, 30)

        val prev = viewModel.commentsState.value
        val prevCurrentList = prev.listState?.data.orEmpty()

        when (result) {
            is LocationResult.Success -> {
                val data = result.data.data
                val commentCount = data?.commentCount ?: 0
                val reviews: List<NewsComment> = data?.commentData.orEmpty()
                // The new page goes after the comments already loaded.
                val merged = prevCurrentList + reviews

                // A page of 30 or more counts as full, so another may follow. For example, 30
                // comments advance pageIndex, while 12 leave it unchanged and end paging.
                val hasMore = reviews.size >= 30
                if (hasMore) {
                    viewModel.pageIndex++
                }
                viewModel.hasMore = hasMore && reviews.isNotEmpty()

                viewModel.commentsState.value = NewsCommentUiState(
                    commentCount = commentCount,
                    listState = TransformableData(merged, viewModel.hasMore)
                )
            }

            is LocationResult.Failure -> {
                // The list and count stay as they were, so a retry can append to them.
                viewModel.commentsState.value = NewsCommentUiState(
                    commentCount = prev.commentCount,
                    listState = ErrorState(prevCurrentList, viewModel.hasMore, result.throwable)
                )
            }
        }
    }
}

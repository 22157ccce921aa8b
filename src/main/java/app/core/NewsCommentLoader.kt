package app.core

import com.weather.forecast.news.data.news.model.NewsCommentResponse
import com.weather.forecast.news.ui.news.comment.NewsCommentViewModel

internal class NewsCommentLoader(
    private val viewModel: NewsCommentViewModel,
    private val newsId: String,
) {
    suspend fun load() {
        val pageIndex = viewModel.pageIndex
        val newsRepository = viewModel.newsRepository
        val language = newsRepository.resolveLanguage()
        val pushRepository = newsRepository.pushRepository
        val result = CoroutineLauncher.l(
            FetchNewsCommentsCoroutine(pushRepository, newsId, language, 30, pageIndex, null),
            pushRepository.ioDispatcher,
        ) as Outcome<*, *>

        val prev = viewModel.commentsState.value
        val prevCurrentList = prev.listState?.a.orEmpty()

        when (result) {
            is SuccessResult<*, *> -> {
                // A null payload counts as zero comments and an empty page.
                val data = result.a as NewsCommentResponse.Data?
                val commentCount = data?.commentCount ?: 0
                val reviews = data?.commentData.orEmpty()
                // The new page goes in front of the comments already loaded.
                val merged = reviews + prevCurrentList

                // Only a full page of 30 advances pageIndex; a shorter page ends paging and leaves
                // the index unchanged.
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

            is Failure<*, *> -> {
                // On failure the loaded comments and the previous count are kept, and the error is
                // attached alongside them.
                viewModel.commentsState.value = NewsCommentUiState(
                    commentCount = prev.commentCount,
                    listState = ErrorState(
                        a = prevCurrentList,
                        hasMore = viewModel.hasMore,
                        error = result.a
                    )
                )
            }
        }
    }
}

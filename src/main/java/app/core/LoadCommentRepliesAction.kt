package app.core

import com.weather.forecast.news.data.news.model.NewsCommentReply
import com.weather.forecast.news.data.news.model.toNewsCommentReply
import com.weather.forecast.news.ui.news.comment.NewsCommentViewModel
import network.LocationResult

class LoadCommentRepliesAction(
    private val viewModel: NewsCommentViewModel,
    private val newsId: String
) {
    /** Load a replies page and publish it together with the current replies to the replies state */
    suspend fun load() {
        val currentPage = viewModel.pageIndex
        val result = viewModel.newsRepository.fetchCommentReplies(newsId, currentPage)
        val repliesState = viewModel.repliesState

        when (result) {
            is LocationResult.Success -> {
                val page = ArrayList<NewsCommentReply>()
                val data = result.data.data
                data?.comments?.let { page.add(it.toNewsCommentReply()) }
                data?.reply?.let { replyList -> page.addAll(replyList.map { it.toNewsCommentReply() }) }

                val currentComments = repliesState.value.data
                // A page of 30 or more counts as full, so the page index advances for the next
                // load. A shorter page ends paging.
                if (page.size >= 30) {
                    viewModel.pageIndex++
                    viewModel.hasMore = page.isNotEmpty()
                } else {
                    viewModel.hasMore = false
                }
                // The new page goes after the current comments; for example, page [a, b] with
                // current [c] gives [c, a, b].
                repliesState.value = TransformableData(currentComments + page, viewModel.hasMore)
            }
            is LocationResult.Failure -> {
                // The previous state and hasMore are kept alongside the error. pageIndex is
                // unchanged, so a retry requests the same page.
                repliesState.value = ErrorState(
                    repliesState.value,
                    viewModel.hasMore,
                    result.throwable
                )
            }
        }
    }
}

/*
 * Collects the comments page's state flow and passes each list state to the load-more adapter and
 * the error view. For an article's comments it also updates the toolbar title.
 */
package app.core

import com.weather.forecast.news.databinding.ActivityNewsCommentBinding
import com.weather.forecast.news.ui.news.comment.NewsCommentActivity
import com.weather.forecast.news.ui.news.loadmore.LoadMoreAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the comments page's list state: [kind] 1 an article's comments (NewsCommentUiState, whose
 * count titles the page), 2 a comment's replies (CommentReplies).
 */
class CommentStateCollector(
    private val activity: NewsCommentActivity,
    private val binding: ActivityNewsCommentBinding,
    private val adapter: LoadMoreAdapter<*>,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val state = if (kind == 1) {
            val uiState = value as NewsCommentUiState
            activity.updateToolbarTitle(binding, uiState.commentCount ?: 0)
            // A missing list state ends this emission right after the title update, so the list is
            // left as it was.
            uiState.listState ?: return
        } else {
            value as CommentReplies
        }
        // Only loaded data or an error replaces the adapter's items; any other state goes only to
        // the error view.
        if (state is TransformableData || state is ErrorState) {
            NewsCommentActivity.hideLoading(binding, activity)
            @Suppress("UNCHECKED_CAST")
            (adapter as LoadMoreAdapter<Any?>).items = state.data
            adapter.notifyDataSetChanged()
        }
        if (state is TransformableData) {
            // An appended page marks load-more as complete, while any other loaded data marks the
            // end of the list.
            adapter.setLoadMoreState(if (state.isAppend) LoadState.COMPLETE else LoadState.END)
        } else if (state is ErrorState && state.loadingMore) {
            adapter.setLoadMoreState(LoadState.FAILED)
        }
        NewsCommentActivity.showErrorView(activity, binding, state)
    }
}

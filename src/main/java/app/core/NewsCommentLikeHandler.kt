package app.core

import com.weather.forecast.news.data.news.model.NewsComment
import com.weather.forecast.news.data.news.model.NewsCommentReply
import com.weather.forecast.news.databinding.ActivityNewsCommentBinding
import com.weather.forecast.news.ui.news.comment.NewsCommentActivity
import com.weather.forecast.news.ui.news.loadmore.LoadMoreAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies like updates from a flow to the comment list on screen. Each emitted value is a
 * DataHolder whose map values are ItemId states. Every adapter item is compared with every state
 * by id. On a match, the item's liked flag and like count change, its row is refreshed, and the
 * state is passed to the view model with the activity's isNewsId flag.
 */
internal class NewsCommentLikeHandler(
    private val binding: ActivityNewsCommentBinding,
    private val activity: NewsCommentActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = (value as DataHolder).data
        val adapter = binding.commentsListRv.adapter as LoadMoreAdapter<*>
        val viewModel = activity.viewModel
        val isNewsComment = activity.isNewsId
        var index = 0
        for (item in adapter.items) {
            // currentIndex is the adapter position of the item, taken before the entries are
            // checked, so every entry refers to the same row.
            val currentIndex = index++
            response.forEach { entry ->
                val newState = entry.value as ItemId
                when (item) {
                    is NewsComment -> {
                        val comment = item
                        if (comment.id == newState.id) {
                            // In ItemId, index carries the new like count and selected carries the
                            // liked flag.
                            val likeCount = newState.index
                            val isLiked = newState.selected
                            val update = { idx: Int ->
                                comment.isLike = isLiked
                                comment.likeCount = likeCount
                                adapter.notifyItemChanged(idx)
                                viewModel.updateLikeState(isNewsComment, newState)
                            }
                            update(currentIndex)
                        } else {
                            // A like event may target one of the comment's replies
                            val replies = item.reply ?: emptyList()
                            replies.forEach { reply ->
                                if (reply.id == newState.id) {
                                    reply.isLike = newState.selected
                                    reply.likeCount = newState.index
                                    adapter.notifyItemChanged(currentIndex)
                                    viewModel.updateLikeState(isNewsComment, newState)
                                }
                            }
                        }
                    }
                    is NewsCommentReply -> {
                        // Replies that appear as their own list items are matched directly at
                        // their own position.
                        if (item.id == newState.id) {
                            item.isLike = newState.selected
                            item.likeCount = newState.index
                            adapter.notifyItemChanged(currentIndex)
                            viewModel.updateLikeState(isNewsComment, newState)
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}

/*
 * For each emitted value, walks every row of the adapter's current list and checks each updated
 * entry in the value's data against the comment row and that comment's replies. On an id match it
 * copies the selected flag and index into the like state, refreshes that row and passes the entry
 * to the view model. The kind field has no effect, since every kind takes the same else branch.
 */
package app.core

import com.weather.forecast.news.data.news.model.NewsComment
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import com.weather.forecast.news.ui.news.summary.NewsSummaryListAdapter
import kotlinx.coroutines.flow.FlowCollector

// Applies comment like updates to the news summary list (the news list's location/forecast
// updates are handled in collectNewsState).
class NewsStateCollector(
    val kind: Int,
    val host: Any,
    val payload: Any,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            else -> {
                val resource = value as DataHolder
                val activity = host as NewsSummaryActivity
                val viewModel = activity.viewModel
                val adapter = payload as NewsSummaryListAdapter
                val currentList = adapter.getCurrentList() as List<*>
                // Refreshes the list row at the given position
                val callback: (Int) -> Unit = { position -> adapter.notifyItemChanged(position) }
                // Position counter that moves with the loop, so the callback refreshes the right
                // row; rows that are not CommentNewsUiState still advance it.
                var index = 0
                for (item in currentList) {
                    val uiState = item as NewsUiState
                    // Only the second part of each entry is used, and it must be an ItemId or the
                    // cast throws.
                    for ((_, updated) in resource.data) {
                        val u = updated as app.core.ItemId
                        if (uiState is CommentNewsUiState) {
                            if (uiState.comment.id == u.id) {
                                uiState.comment.isLike = u.selected
                                uiState.comment.likeCount = u.index
                                callback(index)
                                viewModel.applyLikeUpdate(u)
                            } else {
                                val replies = uiState.comment.reply
                                if (replies != null) {
                                    for (reply in replies) {
                                        val r = reply as NewsComment.Reply
                                        if (r.id == u.id) {
                                            r.isLike = u.selected
                                            r.likeCount = u.index
                                            callback(index)
                                            viewModel.applyLikeUpdate(u)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    index++
                }
            }
        }
    }
}

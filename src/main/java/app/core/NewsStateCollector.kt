package app.core

import com.weather.forecast.news.data.news.model.NewsComment
import com.weather.forecast.news.ui.MainViewModel
import com.weather.forecast.news.ui.news.NewsListViewModel
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import com.weather.forecast.news.ui.news.summary.NewsSummaryListAdapter
import kotlinx.coroutines.flow.FlowCollector

// Dispatches on [kind]: 0 handles a location/forecast update for NewsListViewModel,
// any other value applies comment like updates to the news summary list.
class NewsStateCollector(
    val kind: Int,
    val host: Any,
    val payload: Any,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as ForecastState
                val viewModel = host as NewsListViewModel
                val currentLocation = state.locationInfo()
                // The feed is rebuilt only when the location changed; otherwise only the forecast
                // and location below are updated.
                if (!currentLocation.equals(viewModel.locationInfo)) {
                    val cached = viewModel.newsRepository.cachedArticles
                    // Cached articles are used once and then cleared, so the next location change
                    // falls back to loadNews.
                    if (!cached.isNullOrEmpty()) {
                        viewModel._feedState.value = MappedDataState(
                            viewModel._feedState.value as CommentReplies,
                            false,
                        )
                        val built = viewModel.buildNewsList(cached, includeSearch = false)
                        viewModel._feedState.value = built
                        viewModel.newsRepository.cachedArticles = null
                        (payload as MainViewModel).hasNewsPending = false
                    } else {
                        viewModel.loadNews(false, false, false)
                    }
                }
                // A non-success state keeps the previous forecast instead of clearing it.
                val forecast = (value as? WeatherSuccess)?.weather ?: viewModel.weatherForecast
                viewModel.weatherForecast = forecast
                // Stored after the comparison, so the next emission is compared against this
                // location.
                viewModel.locationInfo = state.locationInfo()
            }
            else -> {
                val resource = value as DataHolder
                val activity = host as NewsSummaryActivity
                val viewModel = activity.getViewModel()
                val adapter = payload as NewsSummaryListAdapter
                val currentList = adapter.getCurrentList() as List<*>
                // Refreshes the list row at the given position
                val callback: (Int) -> Unit = { position -> adapter.notifyItemChanged(position) }
                var index = 0
                for (item in currentList) {
                    val uiState = item as NewsUiState
                    // Every update is checked against every row, so one row can match several
                    // updates and is refreshed for each.
                    for ((_, updated) in resource.data) {
                        val u = updated as app.core.ItemId
                        if (uiState is CommentNewsUiState) {
                            if (uiState.comment.getId() == u.id) {
                                // The comment is changed in place, so the row must be notified to
                                // redraw; u.index is applied as the like count.
                                uiState.comment.setLike(u.selected)
                                uiState.comment.setLikeCount(u.index)
                                callback(index)
                                viewModel.applyLikeUpdate(u)
                            } else {
                                // Replies are searched only when the top comment's id does not
                                // match.
                                val replies = uiState.comment.getReply()
                                if (replies != null) {
                                    for (reply in replies) {
                                        val r = reply as NewsComment.Reply
                                        if (r.getId() == u.id) {
                                            r.setLike(u.selected)
                                            r.setLikeCount(u.index)
                                            callback(index)
                                            viewModel.applyLikeUpdate(u)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Counts every row, including non-comment ones, so it stays equal to the
                    // adapter position.
                    index++
                }
            }
        }
    }
}

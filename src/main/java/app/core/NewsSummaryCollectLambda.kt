/*
 * Fills the summary adapter with news items taken from the activity view model's state while the
 * activity is at least created.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import com.weather.forecast.news.ui.news.summary.NewsSummaryListAdapter

class NewsSummaryCollectLambda(
    private val activity: NewsSummaryActivity,
    private val adapter: NewsSummaryListAdapter,
    private val article: NewsArticle
) {
    suspend operator fun invoke() {
        // Collection stops when the lifecycle falls below CREATED and resumes when it returns;
        // this call suspends until collection ends.
        activity.viewModel.state.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED).collect {
            // Any entry that is not a NewsUiState is dropped before the list is submitted.
            adapter.submitList(it.data.filterIsInstance<NewsUiState>())
        }
    }
}

package app.core

import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import com.weather.forecast.news.ui.news.summary.NewsSummaryListAdapter

/**
 * Applies the comment likes changed on the comments page, posted there as a DataHolder of ItemIds,
 * to the summary list.
 */
class NewsSummaryRefresher(private val activity: NewsSummaryActivity, private val adapter: NewsSummaryListAdapter) {
    suspend operator fun invoke() {
        ChannelRegistry.updateFlow.collect(NewsStateCollector(1, activity, adapter))
    }
}

/*
 * Captures a summary type, locale and force-refresh flag for one NewsSummaryViewModel. On refresh,
 * it passes them to the view model's userRepository.loadSummary along with its newsRepository.
 */
package app.core

import com.weather.forecast.news.ui.news.summary.NewsSummaryViewModel

class SummaryRefreshContinuation(
    private val viewModel: NewsSummaryViewModel,
    private val summaryType: String,
    private val locale: String,
    private val forceRefresh: Boolean
) {
    suspend fun refresh() {
        viewModel.userRepository.loadSummary(
            summaryType,
            locale,
            forceRefresh,
            viewModel.newsRepository
        )
    }
}

/*
 * Refreshes a summary by passing limit, customRefresh and the view model's news repository to
 * toggleSelectedTag.
 */
package app.core

import com.weather.forecast.news.ui.news.summary.NewsSummaryViewModel

suspend fun refreshSummary(viewModel: NewsSummaryViewModel, limit: String,customRefresh:Boolean) {
    viewModel.userRepository.toggleSelectedTag(limit,customRefresh,viewModel.newsRepository)
}

package app.core

import com.weather.forecast.news.ui.news.source.NewsSourceViewModel

/**
 * Coroutine that passes a source change to the view model's repository.
 */
class LoadSourceCoroutine(
    private val viewModel: NewsSourceViewModel,
    private val sourceId: String,
    private val forceRefresh: Boolean
) {
    /**
     * newsRepository is read when this runs, not when the coroutine was created.
     */
    suspend fun invokeSuspend() {
        viewModel.repository.toggleSelectedTag(sourceId, forceRefresh, viewModel.newsRepository)
    }
}

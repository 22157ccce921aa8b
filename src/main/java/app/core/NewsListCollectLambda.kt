/*
 * Turns a news card state into a source key and inserts that key through the view model's user
 * repository.
 */
package app.core

import com.weather.forecast.news.ui.news.NewsListViewModel

class NewsListCollectLambda(private val viewModel: NewsListViewModel, private val source: NewsCardUiState) {
    suspend operator fun invoke() {
        val sourceKey = FlowCollectorFactory.toSourceKey(source)
        viewModel.userRepository.insertItem(sourceKey)
    }
}

/*
 * Saves the card's news article into the view model's repository as a NewsSourceKey, copying its
 * id, title, summary, link, image, publish time, and source id, title and icon.
 */
package app.core

import com.weather.forecast.news.ui.news.source.NewsSourceViewModel

class NewsSourceFetchAction(
    private val viewModel: NewsSourceViewModel,
    private val source: NewsCardUiState,
) {
    suspend operator fun invoke() {
        val article = source.newsArticle
        viewModel.repository.insertItem(
            NewsSourceKey(
                article.id, article.title, article.summary, article.link, article.imageUrl,
                article.publishTime, article.source.id, article.source.title, article.source.iconUrl
            )
        )
    }
}

/*
 * Saves a news article locally. invoke copies the article's own fields, plus its source's id,
 * title and icon URL, into a NewsSourceKey and inserts that through the view model's
 * userRepository.
 */
package app.core

import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.ui.news.summary.NewsSummaryViewModel

public class SaveNewsArticleLambda(private val viewModel: NewsSummaryViewModel, private val newsArticle: NewsArticle): suspend (Any?) -> Unit {
    override suspend operator fun invoke(scope: Any?) {
        var repository: LocalNewsRepository = viewModel.userRepository
        var sourceKey = NewsSourceKey(
            newsArticle.id,
            newsArticle.title,
            newsArticle.summary,
            newsArticle.link,
            newsArticle.imageUrl,
            newsArticle.publishTime,
            newsArticle.source.id,
            newsArticle.source.title,
            newsArticle.source.iconUrl,
        )
        repository.insertItem(sourceKey);
    }
}

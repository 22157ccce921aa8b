/*
 * When invoked, calls toggleSelectedTopic on the view model's user repository. It passes the
 * stored text, source and selected values plus the view model's news repository, and nothing is
 * returned.
 */
package app.core

import com.weather.forecast.news.ui.news.comment.NewsCommentViewModel
import kotlinx.coroutines.CoroutineScope

internal class SubmitCommentLambda(
    private val viewModel: NewsCommentViewModel,
    private val text: String,
    private val source: String,
    private val selected: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel
            .userRepository
            .toggleSelectedTopic(text, source, selected, viewModel.newsRepository)
    }
}

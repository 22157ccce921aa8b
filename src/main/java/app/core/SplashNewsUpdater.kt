/*
 * Fills the splash news cards with the next round of cached articles whenever a non-null value
 * arrives. A null value changes nothing. The round index lives in LoadingViewModel.refreshCount,
 * shared state that wraps to 0 once it reaches the number of rounds.
 */
package app.core

import android.view.View
import com.weather.forecast.news.databinding.LayoutSplashNewsBinding
import com.weather.forecast.news.ui.LoadingViewModel

class SplashNewsUpdater(private val owner: LogoLoadingView, private val bindings: Array<LayoutSplashNewsBinding>) : suspend (Long?) -> Unit {
    override suspend fun invoke(receivedValue: Long?) {
        if (receivedValue != null) {
            val articles = LoadingViewModel.cachedArticles
            // Example: with 3 rounds and refreshCount 3, the count resets to 0, round 0 is shown,
            // and the count becomes 1. With no rounds, it resets to 0 and an empty round is used.
            if (LoadingViewModel.refreshCount >= articles.size) {
                LoadingViewModel.refreshCount = 0
            }
            AdHelper.builderInstance.log("size=${articles.size}, newsIndex=${LoadingViewModel.refreshCount}")
            val index = LoadingViewModel.refreshCount
            // The index only advances when a round was actually taken.
            val newsForRound = if (index >= 0 && index < articles.size) {
                LoadingViewModel.refreshCount = index + 1
                articles[index]
            } else {
                emptyList()
            }
            val lastNewsForRound = newsForRound.isEmpty()

            // Each binding shows the article at its own position. A binding past the end of the
            // round, or any binding when the round is empty, shows the default group with blank
            // texts and an empty image URL.
            bindings.forEachIndexed { i, binding ->
                val newsAtIndex = if (!lastNewsForRound) newsForRound.getOrNull(i) else null
                binding.groupDefault.visibility =
                    if (newsAtIndex == null) View.VISIBLE else View.GONE
                binding.sourceName.text = newsAtIndex?.source?.title ?: ""
                binding.newsTitle.text = newsAtIndex?.title ?: ""
                AppUtils3.loadImageSimple(binding.ivNewsImg, newsAtIndex?.imageUrl ?: "")
            }
        }
    }
}

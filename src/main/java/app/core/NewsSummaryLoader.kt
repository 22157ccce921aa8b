/*
 * Picks the article for the summary activity and binds it, or finishes the activity when none is
 * found. An article passed in the intent is used at once; otherwise an id from the intent is
 * looked up while the loading view is shown.
 */
package app.core

import android.view.View
import androidx.core.content.IntentCompat
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity

class NewsSummaryLoader(private val activity: NewsSummaryActivity) {

    @Suppress("DEPRECATION")
    suspend fun load() {
        val intent = activity.intent
        val articleFromExtra = IntentCompat.getParcelableExtra(
            intent,
            "extra_key_news_article",
            NewsArticle::class.java
        )
        if (articleFromExtra != null) {
            NewsSummaryActivity.bindArticle(activity, articleFromExtra)
            return
        }

        activity.binding.loadingView.visibility = View.VISIBLE

        val newsId =
            intent.getStringExtra("extra_key_news_id")
        // Without an id the screen closes, leaving the loading view visible.
        if (newsId == null) {
            activity.finish()
            return
        }

        val repository = AnalyticsProvider.newsRepository()
        val cachedArticle = repository.remoteDataSource.getPushedByNewId(newsId)
        // A pushed copy counts only with a non-empty summary; a null or empty summary falls
        // through to loadArticle.
        val articleToUse =
            if (cachedArticle?.summary != null && cachedArticle.summary?.isNotEmpty() == true) cachedArticle else null
        val article = articleToUse ?: AnalyticsProvider.newsRepository().loadArticle(newsId)

        activity.binding.loadingView.visibility = View.GONE

        if (article != null) {
            NewsSummaryActivity.bindArticle(activity, article)
        } else {
            activity.finish()
        }
    }
}

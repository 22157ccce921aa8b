package app.core

import android.content.Context
import android.content.Intent
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.ui.news.NewsFrom

/**
 * Opens the news pages from a news row.
 */
object ShareHelper {
    /**
     * The summary page reads the article, where it was opened from and the specific source by
     * these keys.
     */
    fun openSummary(
        context: Context,
        newsArticle: NewsArticle,
        from: String,
        specificFrom: NewsFrom.ToSummaryFrom
    ) {
        // The summary page is named by class name until NewsSummaryActivity is in the build.
        context.startActivity(
            Intent().setClassName(context, "com.weather.forecast.news.ui.news.summary.NewsSummaryActivity")
                .putExtra("extra_key_news_article", newsArticle)
                .putExtra("extra_key_from", from)
                .putExtra("extra_key_specific_from", specificFrom.from)
        )
    }

    /**
     * The optional extras are added only when non-null, so the receiving activity finds those
     * keys absent rather than holding null.
     */
    fun openNewsComments(
        context: Context,
        newsOrCommentsId: String,
        isNewsId: Boolean,
        commentsCount: Int,
        newsArticle: NewsArticle?,
        from: String?
    ) {
        // The comment page is named by class name until NewsCommentActivity is in the build.
        val intent = Intent().setClassName(
            context,
            "com.weather.forecast.news.ui.news.comment.NewsCommentActivity"
        ).putExtra("extra_key_news_or_comments_id", newsOrCommentsId)
            .putExtra("extra_key_is_news_id", isNewsId)
            .putExtra("extra_key_news_comments_count", commentsCount)
        if (newsArticle != null) {
            intent.putExtra("extra_key_news_article", newsArticle)
        }
        if (from != null) {
            intent.putExtra("extra_key_from", from)
        }
        context.startActivity(intent)
    }
}

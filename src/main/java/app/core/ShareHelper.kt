/*
 * Each method builds an explicit intent for one news activity, packs its arguments as extras under
 * fixed string keys and starts it from the given context. The keys are the contract with the
 * target activities, so a key changed on one side only is not found on the other. The detail
 * page's referrer key is the same one getReferrer reads, which ties openNewsDetail to that helper.
 */
package app.core

import android.content.Context
import android.content.Intent
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.ui.news.NewsFrom
import com.weather.forecast.news.ui.news.comment.NewsCommentActivity
import com.weather.forecast.news.ui.news.detail.NewsDetailActivity
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import com.weather.forecast.news.util.OpenNewsDetailPagerReferrer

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
        // Only the from value of specificFrom is put, not the object itself.
        context.startActivity(
            Intent(context, NewsSummaryActivity::class.java)
                .putExtra("extra_key_news_article", newsArticle)
                .putExtra("extra_key_from", from)
                .putExtra("extra_key_specific_from", specificFrom.from)
        )
    }

    /**
     * newsOrCommentsId is read as a news id when isNewsId is true and as a comments id otherwise;
     * the count is passed along as given.
     */
    fun openNewsComments(
        context: Context,
        newsOrCommentsId: String,
        isNewsId: Boolean,
        commentsCount: Int,
        newsArticle: NewsArticle?,
        from: String?
    ) {
        val intent = Intent(context, NewsCommentActivity::class.java).putExtra("extra_key_news_or_comments_id", newsOrCommentsId)
            .putExtra("extra_key_is_news_id", isNewsId)
            .putExtra("extra_key_news_comments_count", commentsCount)
        // Optional extras are added only when present, so the comments page finds the key missing
        // rather than holding a null value.
        if (newsArticle != null) {
            intent.putExtra("extra_key_news_article", newsArticle)
        }
        if (from != null) {
            intent.putExtra("extra_key_from", from)
        }
        context.startActivity(intent)
    }

    /**
     * 统一调用打开新闻详情
     */
    fun openNewsDetail(
        context: Context,
        newsId: String,
        sourceId: String,
        newsUrl: String,
        referrer: OpenNewsDetailPagerReferrer?,
        specificFrom: NewsFrom.ToDetailFrom,
    ) {
        // A null referrer is sent as an empty name, not left out, so getReferrer on the detail
        // intent returns "" rather than "unknown".
        context.startActivity(
            Intent(context, NewsDetailActivity::class.java)
                .putExtra("extra_key_news_id", newsId)
                .putExtra("extra_key_news_source_id", sourceId)
                .putExtra("extra_key_news_url", newsUrl)
                .putExtra("com.weather.forecast.news.referrer", referrer?.name ?: "")
                .putExtra("extra_key_specific_from", specificFrom.from)
        )
    }
}

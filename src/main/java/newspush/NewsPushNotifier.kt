/*
 * Builds and posts a news notification for one article. It loads the article's picture once and
 * fills three RemoteViews layouts with the title and that picture. It then hands them to
 * showNotification along with the push config.
 */
package newspush

import android.content.Context
import android.widget.RemoteViews
import app.core.loadPushBitmap
import app.core.showNotification
import com.weather.forecast.news.R
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.push.base.PushConfig

/**
 * The news push: the article's title and picture in the news push layouts, posted for [config].
 */
class NewsPushNotifier(
    private val context: Context,
    private val article: NewsArticle,
    private val config: PushConfig,
) {
    suspend fun show(): Boolean {
        // The same bitmap goes into every layout and is also passed to showNotification as
        // resources.
        val bitmap = loadPushBitmap(article.imageUrl, 512, 256, 16)
        val contentView = RemoteViews(context.packageName, R.layout.notification_news_push_small)
        contentView.setTextViewText(R.id.pushTitleTv, article.title)
        contentView.setImageViewBitmap(R.id.pushImageIv, bitmap)
        val bigContentView = RemoteViews(context.packageName, R.layout.notification_news_push_big)
        bigContentView.setTextViewText(R.id.pushTitleTv, article.title)
        bigContentView.setImageViewBitmap(R.id.pushImageIv, bitmap)
        // The heads-up layout uses its own view ids, while the small and big layouts share
        // pushTitleTv and pushImageIv.
        val headsUpContentView = RemoteViews(context.packageName, R.layout.notification_news_push)
        headsUpContentView.setTextViewText(R.id.push_news_title_tv, article.title)
        headsUpContentView.setImageViewBitmap(R.id.push_image_iv, bitmap)
        // A missing summary becomes an empty body, and the result is whatever showNotification
        // returns.
        return showNotification(
            article.title, article.summary ?: "", config, contentView, bigContentView, headsUpContentView,
            newsId = article.id, resources = bitmap
        )
    }
}

package newspush

import app.core.PushConfigResolver
import com.renrafen.lib.config.GlobalConfig
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.push.base.PushScene

/**
 * The exit pushes waiting for their second push (PushWork): their news ids, and the second post.
 */
object ExitPushRegistry {
    val exitNewsIds = mutableSetOf<String>()

    suspend fun pushExitNews(article: NewsArticle) {
        exitNewsIds.remove(article.id)
        NewsPushNotifier(GlobalConfig.getInstance().globalContext, article, PushConfigResolver.resolveConfig("exit_news", PushScene.EXIT)).show()
    }
}

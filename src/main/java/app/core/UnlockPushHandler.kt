/*
 * Delivers the news push of the unlock scene: when the remote switch is on and the repository does
 * not ask to skip for language, it fetches one push article and shows it with NewsPushNotifier.
 */
package app.core

import com.renrafen.lib.config.GlobalConfig
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource.PushType
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.config.PushRemoteConfig
import com.weather.forecast.news.push.source.PushResult
import newspush.NewsPushNotifier

class UnlockPushHandler : DelayedPushHandler(arrayOf("unlock_news")) {

    override suspend fun dispatch(config: PushConfig): PushResult {
        // The news_push_unlock switch; its count and request_fre (minutes) size the article lookup.
        val unlockConfig = PushRemoteConfig.default.newsPushUnlock
        if (unlockConfig == null || !unlockConfig.enable) return PushResult.RESULT_NO_DATA
        val repo = AnalyticsProvider.newsRepository()
        if (repo.shouldSkipEmptyLanguage()) return PushResult.RESULT_NO_DATA
        // The interval goes in as milliseconds, so a requestFre of 30 becomes 1,800,000; a null
        // article means nothing to show.
        val article = repo.remoteDataSource.loadPushArticle(
            PushType.PUSH_TYPE_OTHER, unlockConfig.count, repo.resolveLanguage(), unlockConfig.requestFre * 60 * 1000L
        ) ?: return PushResult.RESULT_NO_DATA
        val result = NewsPushNotifier(GlobalConfig.getInstance().globalContext, article, config).show()
        // A false from show is reported as an error, kept apart from the no-data results above.
        return if (result) PushResult.RESULT_OK else PushResult.RESULT_ERROR
    }
}

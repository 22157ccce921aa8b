/*
 * Sends an "exit_news" push: if the remote switch allows it, it fetches one push article from the
 * news repository, shows it through NewsPushNotifier and maps the outcome to a PushResult. When
 * the notification shows and second_push_exist is on, it records the article id and queues a
 * delayed PushWork for a repeat push.
 */
package app.core

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.renrafen.lib.config.GlobalConfig
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource.PushType
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.config.PushRemoteConfig
import com.weather.forecast.news.push.source.PushResult
import com.weather.forecast.news.util.OpenMainPagerReferrer
import com.weather.forecast.news.worker.PushWork
import java.util.concurrent.TimeUnit
import newspush.ExitPushRegistry
import newspush.NewsPushNotifier

class ExitPushHandler : DelayedPushHandler(arrayOf("exit_news")) {

    override suspend fun dispatch(config: PushConfig): PushResult {
        // The news_push_exit switch; its count and request_fre (minutes) size the article lookup.
        val exitConfig = PushRemoteConfig.default.newsPushExit
        // A missing config and a disabled switch both end as RESULT_NO_DATA, the same as an empty
        // language setting or no article.
        if (exitConfig == null || !exitConfig.enable) return PushResult.RESULT_NO_DATA
        val repo = AnalyticsProvider.newsRepository()
        if (repo.shouldSkipEmptyLanguage()) return PushResult.RESULT_NO_DATA
        // The last argument turns minutes into milliseconds, for example a request_fre of 30 gives
        // 30 * 60 * 1000 = 1,800,000.
        val article = repo.remoteDataSource.loadPushArticle(
            PushType.PUSH_TYPE_OTHER, exitConfig.count, repo.resolveLanguage(), exitConfig.requestFre * 60 * 1000L
        ) ?: return PushResult.RESULT_NO_DATA
        val result = NewsPushNotifier(GlobalConfig.getInstance().globalContext, article, config).show()
        // With second_push_exist, PushWork pushes the same news again after push_freq minutes.
        if (result && PushRemoteConfig.default.secondPushExist) {
            // The id goes into ExitPushRegistry.exitNewsIds and into PushWork's input together
            // with the NEWS_PUSH_EXIT referrer name.
            ExitPushRegistry.exitNewsIds.add(article.id)
            val data = workDataOf("PushWork.newsId" to article.id, "PushWork.pushReferrer" to OpenMainPagerReferrer.NEWS_PUSH_EXIT.name)
            WorkManager.getInstance(GlobalConfig.getInstance().globalContext).enqueue(
                OneTimeWorkRequest.Builder(PushWork::class.java).setInitialDelay(exitConfig.pushFreq.toLong(), TimeUnit.MINUTES).setInputData(data).build()
            )
        }
        // Only a failed show() gives RESULT_ERROR; every earlier exit is RESULT_NO_DATA.
        return if (result) PushResult.RESULT_OK else PushResult.RESULT_ERROR
    }
}

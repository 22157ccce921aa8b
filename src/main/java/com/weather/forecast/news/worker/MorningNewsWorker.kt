/*
 * Background work that fetches one morning news item and shows it as a notification when the
 * network is up and the local hour is 8. The nested Factory lets a delegating worker factory build
 * this class by name. doWork checks connectivity and the hour, then performRequest asks the news
 * repository for the item and hands it to NewsPushNotifier with a morning push config.
 */
package com.weather.forecast.news.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource.PushType
import androidx.work.WorkerFactory
import app.core.AnalyticsProvider
import app.core.PushConfigResolver
import com.weather.forecast.news.push.base.PushScene
import com.weather.forecast.news.util.OpenMainPagerReferrer
import java.util.Calendar
import extensions.isNetworkAvailable
import newspush.NewsPushNotifier
import timber.log.Timber

class MorningNewsWorker(private val appContext: Context, params: WorkerParameters) : CoroutineWorker(
    appContext, params) {


    /** Makes this worker for AppWorkerFactory; other class names go to the next factory. */
    class Factory : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
            if (workerClassName == MorningNewsWorker::class.java.name) MorningNewsWorker(appContext, workerParameters) else null
    }

    override suspend fun doWork(): Result {
        // Offline runs report failure, while every later path, including the wrong-hour one,
        // reports success.
        if (!isNetworkAvailable(applicationContext)) return Result.failure()
        Timber.d("早报新闻任务启动")
        // HOUR_OF_DAY is the device-local hour, so any run from 8:00 to 8:59 passes and 9:00 does
        // not.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 8) {
            Timber.d("开始请求早报新闻")
            performRequest()
        } else {
            Timber.d("不满足早上8点的条件 ")
        }
        return Result.success()
    }

    private suspend fun performRequest() {
        val language = AnalyticsProvider.newsRepository().resolveLanguage()
        val result =
            AnalyticsProvider.newsRepository().remoteDataSource.getFirstToPush(PushType.PUSH_TYPE_MORNING, 1, language, 0L)
        Timber.d("早报新闻数据获取结果：$result")
        if (null != result) {
            val pushNotifier = NewsPushNotifier(appContext, result, PushConfigResolver.resolveConfig(OpenMainPagerReferrer.NEWS_PUSH_MORNING.name.lowercase(), PushScene.PERIOD))
            pushNotifier.show()
        }
    }
}

package com.weather.forecast.news.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource.PushType
import app.core.AnalyticsProvider
import com.weather.forecast.news.util.LanguageProvider
import com.weather.forecast.news.util.OpenMainPagerReferrer
import java.util.Calendar
import extensions.isNetworkAvailable
import newspush.NewsPushNotifier
import logging.AppLogger

class MorningNewsWorker(private val appContext: Context, params: WorkerParameters) : CoroutineWorker(
    appContext, params) {

    override suspend fun doWork(): Result {
        // Returns failure rather than retry, so WorkManager does not retry this run when offline.
        if (!isNetworkAvailable(applicationContext)) return Result.failure()
        val logger = AppLogger.printer
        logger.print("早报新闻任务启动")
        // Pushes only during the device-local hour 8 (8:00 to 8:59). At any other hour the run
        // still reports success.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 8) {
            logger.print("开始请求早报新闻")
            performRequest()
        } else {
            logger.print("不满足早上8点的条件 ")
        }
        return Result.success()
    }

    private suspend fun performRequest() {
        val language = LanguageProvider().getLanguage()
        val result =
            AnalyticsProvider.newsRepository.getFirstToPush(PushType.PUSH_TYPE_MORNING, 1, language, 0L)
        AppLogger.printer.print("早报新闻数据获取结果：$result")
        // A null result means there is nothing to push. No notification is shown and the run still
        // succeeds.
        if (null != result) {
            val pushNotifier = NewsPushNotifier(appContext, result, OpenMainPagerReferrer.NEWS_PUSH_MORNING)
            pushNotifier.show(true)
        }
    }
}

/*
 * Background work that re-sends an exit push for one article, given a news id and push referrer in
 * its input data. It loads the article by id and pushes it only when the referrer is
 * NEWS_PUSH_EXIT and the id is still listed in ExitPushRegistry.exitNewsIds.
 */
package com.weather.forecast.news.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.AnalyticsProvider
import com.weather.forecast.news.util.OpenMainPagerReferrer
import kotlinx.coroutines.launch
import newspush.ExitPushRegistry
import timber.log.Timber

class PushWork(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params)  {

    override suspend fun doWork(): Result {
        val newsId = inputData.getString("PushWork.newsId")
        val pushReferrer = inputData.getString("PushWork.pushReferrer")
        Timber.tag("PushWork").d("退出二推定时任务执行: $newsId, $pushReferrer")
        // Missing inputs or a missing article end with success, so the job is not retried.
        if (newsId.isNullOrEmpty() || pushReferrer.isNullOrEmpty()) {
            return Result.success()
        }
        val article = AnalyticsProvider.newsRepository().remoteDataSource.getPushedByNewId(newsId)
        if (article == null) {
            Timber.tag("PushWork").d("退出二推定时任务执行: 数据为null")
            return Result.success()
        }
        val contains = if (OpenMainPagerReferrer.NEWS_PUSH_EXIT.name == pushReferrer) {
            ExitPushRegistry.exitNewsIds.contains(newsId)
        } else {
            false
        }
        Timber.tag("PushWork").d("退出二推定时任务执行: contains=$contains")
        if (contains) {
            // 处理推送业务
            AnalyticsProvider.appScope().launch {
                ExitPushRegistry.pushExitNews(article)
            }
        }
        return Result.success()
    }
}

/*
 * Background work that pushes a batch of regular news when the remote push config allows it.
 * doWork checks, in order, connectivity, that the config exists and is enabled, that enough
 * minutes have passed since the last recorded push, and that the local hour lies in the configured
 * window. performRequest then fetches items and shows them through NewsPushNotifier. It stores the
 * current time under lastNewsPushTimeKey only after a successful show.
 */
package com.weather.forecast.news.worker

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.work.CoroutineWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource.PushType
import com.weather.forecast.news.push.config.PushConfigEntity
import app.core.AnalyticsProvider
import app.core.PushConfigResolver
import app.core.appDataStore
import com.weather.forecast.news.push.base.PushScene
import com.weather.forecast.news.push.config.PushRemoteConfig
import com.weather.forecast.news.util.AppPreferences
import com.weather.forecast.news.util.OpenMainPagerReferrer
import java.util.Calendar
import java.util.concurrent.TimeUnit
import extensions.isNetworkAvailable
import newspush.NewsPushNotifier
import timber.log.Timber

class PeriodicNewsWorker(private val appContext: Context, params: WorkerParameters) : CoroutineWorker(
    appContext, params) {


    /** Makes this worker for AppWorkerFactory; other class names go to the next factory. */
    class Factory : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
            if (workerClassName == PeriodicNewsWorker::class.java.name) PeriodicNewsWorker(appContext, workerParameters) else null
    }

    override suspend fun doWork(): Result {
        if (!isNetworkAvailable(applicationContext)) return Result.failure()
        val tagInfo = "定时新闻1小时检测任务"
        Timber.d("$tagInfo：启动")

        val cloudNewsPushPeriod = PushRemoteConfig.default.newsPushPeriod
        // A missing or disabled config ends the run with success, so the work is not treated as
        // failed.
        if (null == cloudNewsPushPeriod) {
            Timber.d("定时新闻：无云控配置")
            return Result.success()
        }

        //--- 云控开关
        if (!cloudNewsPushPeriod.enable) {
            Timber.d("定时新闻：云控关闭")
            return Result.success()
        }
        val pushFreq = cloudNewsPushPeriod.pushFreq // 间隔时间，单位：分钟

        //--- 发送间隔
        val nowTime = System.currentTimeMillis()
        val preferences = AnalyticsProvider.appSettings()
        val lastNewsPushTime = preferences.getLastNewsPushTime()
        //--- 比云控间隔小2分钟
        if (nowTime - lastNewsPushTime < TimeUnit.MINUTES.toMillis((pushFreq - 2).toLong())) {
            Timber.d("$tagInfo：间隔不满足")
            return Result.success()
        }
        //--- 时间区间
        val startTime = cloudNewsPushPeriod.timeScope.startTime // 时段BEGIN，24小时制整点
        val endTime = cloudNewsPushPeriod.timeScope.endTime // 时段END，24小时制整点
        val currenHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Both ends are inclusive: with startTime 8 and endTime 22, 22:45 still passes; if
        // startTime exceeds endTime the range is empty and no hour passes.
        if (currenHour !in startTime..endTime) {
            //--- 不在时间范围
            Timber.d("$tagInfo：不在时间范围")
            return Result.success()
        }
        //--- 推送过程
        performRequest(cloudNewsPushPeriod)
        return Result.success()
    }

    private suspend fun performRequest(newsPushPeriod: PushConfigEntity) {
        val numberPerTime = newsPushPeriod.count
        val interval = newsPushPeriod.requestFre
        val language = AnalyticsProvider.newsRepository().resolveLanguage()
        // requestFre is taken as minutes and turned into milliseconds, e.g. 30 becomes 1,800,000;
        // count sets how many items are asked for.
        val result = AnalyticsProvider.newsRepository().remoteDataSource.getFirstToPush(
            PushType.PUSH_TYPE_OTHER, numberPerTime, language, interval * 60 * 1000L
        )
        val tagInfo = "定时新闻1小时检测任务"
        Timber.d("$tagInfo：新闻获取结果=$result")
        if (null == result) {
            return
        }
        val notifier = NewsPushNotifier(appContext, result, PushConfigResolver.resolveConfig(OpenMainPagerReferrer.NEWS_PUSH_PERIODIC.name.lowercase(), PushScene.PERIOD))
        val success = notifier.show()
        // Only a shown notification updates the stored time, so a failed or empty attempt leaves
        // the stored push time as it was.
        if (success) {
            val preferences = AnalyticsProvider.appSettings()
            val currTime = System.currentTimeMillis()
            preferences.context.appDataStore.edit {
                it[AppPreferences.lastNewsPushTimeKey] = currTime
            }
        }
    }

}

/*
 * Receives FCM messages, logs their metadata and hands each one to handleFcmMessage on the app
 * scope with the IO dispatcher, so the callback returns without waiting. The companion's
 * handlePeriodMessage is an extension on the service that handles only "period" data messages. It
 * turns the JSON list into NewsArticle values, tracks normal-priority arrivals, passes the list to
 * the news remote data source and then signals the FCM_PERIOD push scene. It returns false for any
 * message it does not handle.
 */
package com.weather.forecast.news.push.fcm

import app.core.AnalyticsProvider
import app.core.JsonUtils
import app.core.PushInitializer
import app.core.handleFcmMessage
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.reflect.TypeToken
import com.weather.forecast.news.data.news.model.FcmNewsBean
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource.PushType
import com.weather.forecast.news.push.base.PushScene
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

/**
 * Firebase Cloud Messaging 消息接收服务。
 *
 * 继承 [FirebaseMessagingService]，负责接收来自 FCM 服务器的消息，
 * 其中 **period（周期推送）** 消息包含新闻列表数据，解析后交给新闻数据源，
 * 再通知对应的推送场景。
 *
 * Token 刷新时上报埋点。
 */
class FcmService : FirebaseMessagingService() {

    val scope = Mutex()

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * 处理 period 类型的 FCM 消息。
         *
         * 解析 data["list"] 中的新闻列表，映射为 [NewsArticle] 交给新闻远程数据源，
         * 然后调用 [PushInitializer.onPushScene]。
         *
         * @param remoteMessage FCM 消息体
         * @return true 表示已处理，false 表示消息类型不是 period
         */
        suspend fun FcmService.handlePeriodMessage(remoteMessage: RemoteMessage): Boolean {
            // A message without a "type" key, or with any type other than "period", returns false
            // before anything is parsed.
            val type = remoteMessage.data["type"] ?: return false
            if (type != "period") return false

            val listJson = remoteMessage.data["list"]
            // A missing "list" key leaves list null. Null is still passed to syncPushArticles, and
            // the scene still fires.
            val list = listJson?.let { json ->
                val fcmNewsList: List<FcmNewsBean>? = if ((json as Any) is List<*>) (json as Any) as List<FcmNewsBean> else {
                    // A non-empty string is parsed by Gson as a JSON array of FcmNewsBean, and a
                    // JSON null gives null. An empty string makes error() throw
                    // IllegalStateException, so nothing after this block runs for that message.
                    if (json.isNotEmpty()) JsonUtils.gson.fromJson(json, object : TypeToken<List<FcmNewsBean>>() {}.type) as List<FcmNewsBean>?
                    else error("空字符串不能被解析")
                }
                // Only id, title and image are carried over, and image becomes imageUrl.
                fcmNewsList?.map {
                    NewsArticle(
                        id = it.id,
                        title = it.title,
                        imageUrl = it.image
                    )
                }
            }

            // Only normal-priority deliveries are tracked. Ids are joined with commas, so articles
            // "a" and "b" give "a,b", and an absent list gives an empty string.
            if (remoteMessage.priority == RemoteMessage.PRIORITY_NORMAL) {
                val ids = list?.joinToString(",") { it.id } ?: ""
                AnalyticsProvider.analytics().track(
                    "fcm_period_receive_normal", "ids" to ids
                )
            }

            // Syncing runs before onPushScene, so the scene is signalled only after the articles
            // have been handed over; the third argument is always null here.
            AnalyticsProvider.newsRepository().remoteDataSource.syncPushArticles(
                PushType.TYPE_FCM_PERIOD,
                list,
                null
            )
            PushInitializer.onPushScene(PushScene.FCM_PERIOD)
            return true
        }
    }

    /**
     * 接收 FCM 消息回调。
     *
     * 打印消息的元数据用于调试，然后将消息异步投递给 [FcmMessageHandler] 处理。
     *
     * @param message FCM 消息体，包含 data payload 和 notification payload
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Timber.d(
            "onMessageReceived: from: ${message.from}, " +
                    "messageType：${message.messageType}, " +
                    "priority:${message.priority}, 数据类型消息：${message.data}"
        )
        // The work runs on AnalyticsProvider's app scope with Dispatchers.IO instead of on the
        // calling thread, so onMessageReceived returns at once; the service instance is passed
        // along for the handler.
        AnalyticsProvider.appScope().launch(kotlinx.coroutines.Dispatchers.IO) { handleFcmMessage(message, this@FcmService) }
    }

    /**
     * FCM Token 刷新时的回调，上报埋点 "fcm_new_token"。
     *
     * @param token 新生成的 FCM Token
     */
    override fun onNewToken(token: String) {
        // The token value itself is neither stored nor sent; only the event name is tracked.
        AnalyticsProvider.analytics().track("fcm_new_token")
    }

}

/*
 * Sends a synchronous GET through NetManager with count, the type's value and language as
 * parameters, and wraps the feed's maxId and content in Success; other errors become Failure,
 * while cancellation and interruption are rethrown.
 */
package app.core

import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource

import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.weather.forecast.news.data.news.model.NewsArticleList
import com.weather.forecast.news.data.news.model.NewsFeedResponse
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource.PushType
import kotlinx.coroutines.CancellationException

/**
 * 推送新闻列表 (Push)，GET 请求
 */
suspend fun NewsRemoteDataSource.fetchPushNews(
    count: Int,
    type: PushType,
    language: String
) = try {
    val client = NetManager.getInstance()
    val url = app.core.PushStatusStore
    val params = linkedMapOf<String, Any>(
        "count" to count,
        "type" to type.value,
        "language" to language
    )
    val response = client.requestSync<NewsFeedResponse>(
        context = context,
        url = url,
        method = Method.GET,
        params = params,
        enableLog = true,
        dispatcher = AnalyticsProvider.instance.IO
    )
    // If data is null, the list gets null maxId and content.
    Success(NewsArticleList(maxId = response.data?.maxId, content = response.data?.content))
} catch (e: CancellationException) {
    // Rethrown so coroutine cancellation still propagates instead of being returned as a Failure.
    throw e
} catch (e: InterruptedException) {
    throw e
} catch (e: Throwable) {
    Failure(e)
}

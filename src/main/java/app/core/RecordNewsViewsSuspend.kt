/*
 * Sends one news view report through NetManager's blocking requestSync, using the data source's
 * context and endpoint URL, and returns the outcome as a value instead of throwing. A url that is
 * not a String fails the cast and ends up as a Failure through the catch-all.
 */
package app.core

import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource

import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.weather.forecast.news.data.news.model.NewsFeedResponse
import java.util.concurrent.CancellationException

// 以 POST 上报新闻浏览记录：成功返回 SuccessResult，取消与中断异常继续抛出，其余异常包装为 Failure
class RecordNewsViewsSuspend(
    private val repo: NewsRemoteDataSource,
    private val contentId: String,
    private val sid: String,
    private val language: String
) {
    suspend fun run(): Any {
        try {
            val netManager = NetManager.getInstance()
            val response: NewsFeedResponse = netManager.requestSync(
                repo.context,
                repo.endpoint.url as String,
                Method.POST,
                MapFactory.of(
                    Pair("content_id", contentId),
                    Pair("sid", sid),
                    Pair("language", language)
                )
            )
            return SuccessResult(response)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: InterruptedException) {
            throw e
        } catch (e: Throwable) {
            return Failure(e)
        }
    }
}

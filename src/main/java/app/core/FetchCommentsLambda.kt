/*
 * Fetches one page of comments for a news item. invoke builds a parameter map from the constructor
 * values, runs the network request on the IO dispatcher and wraps the response data in a Result.
 */
package app.core

import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource

import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.weather.forecast.news.data.news.model.NewsCommentResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 按新闻 id 分页拉取评论列表。
 *
 * 请求失败时返回 [Result.Failure]，取消与中断异常继续向上抛出。
 */
class FetchCommentsLambda(
    private val repository: NewsRemoteDataSource,
    private val newsId: String,
    private val language: String,
    private val pageSize: Int,
    private val pageCount: Int,
) {

    suspend operator fun invoke(): Result {
        return try {
            val netProvider = NetManager.getInstance()
            val context = repository.context
            val api = repository.api.apiKey
            val params = mapOf(
                "news_id" to newsId,
                "language" to language,
                "page_size" to pageSize,
                "page_count" to pageCount,
            )
            // The request runs on Dispatchers.IO, so a caller on the main dispatcher is not
            // blocked while it waits.
            val response: NewsCommentResponse = withContext(Dispatchers.IO) {
                netProvider.fetchCommentsRequest(
                    api, params, context,
                    Method.POST,
                    true,
                )
            }
            Result.SuccessResult(response.data)
        } catch (e: CancellationException) {
            // Cancellation and interruption are rethrown before the Throwable catch, so a
            // cancelled coroutine stops instead of reporting an error. Any other Throwable, Errors
            // included, becomes Result.Failure.
            throw e
        } catch (e: InterruptedException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e)
        }
    }
}

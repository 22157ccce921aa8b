/*
 * Fetches one page of replies to a comment and reports the outcome as a value instead of throwing.
 * invoke gets the NetManager instance and reads the repository's context and replies URL. It sends
 * a POST with the comment id, language and paging fields, then wraps the response's data in
 * Success.
 */
package app.core

import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource

import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.weather.net.requestSync
import com.weather.forecast.news.data.news.model.NewsCommentReplyResponse
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

private class FetchCommentRepliesLambda(
    private val repository: NewsRemoteDataSource,
    private val commentId: String,
    private val language: String,
    private val page: Int,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any {
        // Cancellation and interruption propagate; any other error becomes a Failure result.
        return try {
            val netManager = NetManager.getInstance()
            val context = repository.context
            // A null or non-String URL value makes this cast throw, and the Throwable branch below
            // turns that into Failure.
            val url = repository.commentRepliesUrl.value as String
            // Page size is fixed at 30, so only the page argument changes between calls for the
            // same comment.
            val params = mapOf(
                "comment_id" to commentId,
                "language" to language,
                "page_size" to 30,
                "page_count" to page
            )
            val response = netManager.requestSync<NewsCommentReplyResponse>(context, url, Method.POST, params)
            Success(response.data)
        } catch (e: CancellationException) {
            throw e
        } catch (e: InterruptedException) {
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}

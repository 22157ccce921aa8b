package app.core

import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.weather.forecast.news.data.news.model.NewsArticleList
import com.weather.forecast.news.data.news.model.NewsFeedResponse
import java.util.concurrent.CancellationException

class NewsFeedFetcher(
    private val repository: NewsPushRepository,
    private val requestPageCount: Int,
    private val level1: String,
    private val level2: String,
    private val level3: String,
    private val language: String,
    private val refreshCount: Int,
    private val maxId: String,
) {

    /**
     * Cancellation and interruption propagate. Any other error, including one raised by the cache
     * fallback, becomes Failure.
     */
    suspend fun fetch(): Any = try {
        // Declared outside the try so the finally block can see what the network returned.
        var fetched: List<NewsItemData>? = null

        val list = try {
            try {
                val client = NetManager.getInstance()
                val context = repository.context
                val url = repository.api.a as String
                val body = mapOf(
                    "page_count" to requestPageCount,
                    "page_size" to 30,
                    "type" to 1,
                    "level1" to level1,
                    "level2" to level2,
                    "level3" to level3,
                    "language" to language,
                    "refresh_count" to refreshCount,
                    "user_type" to 2,
                    "max_id" to maxId,
                )
                val response = CoroutineLauncher.l(
                    NewsLatestRequest(url, body, context, client, Method.POST, true, null),
                    Dispatchers2.b,
                ) as NewsFeedResponse

                fetched = response.data?.content
                // An empty list is treated like a network failure, so the first page can still
                // fall back to the cache.
                if (fetched.isNullOrEmpty()) {
                    throw Exception("data is null")
                }
                NewsArticleList(maxId, fetched)
            } catch (throwable: Exception) {
                // only the first page falls back to the cached feed
                if (requestPageCount == 0) {
                    // If there is no cached feed, the original network error is rethrown rather
                    // than a cache error.
                    val cache = CoroutineLauncher.l(
                        LoadCachedNewsCoroutine(repository, null),
                        repository.ioDispatcher,
                    ) as NewsArticleList?
                    cache ?: throw throwable
                } else {
                    throw throwable
                }
            }
        } finally {
            // Only a non-empty first page is stored, so later pages never overwrite the cached
            // feed.
            if (requestPageCount == 0 && fetched != null && fetched.isNotEmpty()) {
                NewsPushRepository.insertOnIo(repository, fetched, maxId)
            }
        }

        SuccessResult(list)
    } catch (e: CancellationException) {
        throw e
    } catch (e: InterruptedException) {
        throw e
    } catch (e: Throwable) {
        Failure(e)
    }
}

/*
 * Requests one page of the news feed and wraps the outcome in a LocationResult. For the first page
 * (requestPageCount 0), a failed or empty response falls back to the cached feed. The finally
 * block caches any non-empty content that was fetched. Cancellation and interruption are rethrown,
 * and any other throwable becomes a Failure.
 */
package app.core

import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.data.news.model.NewsArticleList
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import network.LocationResult

class NewsFeedFetcher(
    private val repository: NewsRemoteDataSource,
    private val requestPageCount: Int,
    private val level1: String,
    private val level2: String,
    private val level3: String,
    private val language: String,
    private val refreshCount: Int,
    private val maxId: String,
) {

    suspend fun fetch(): LocationResult<NewsArticleList<NewsArticle>> = try {
        var fetched: List<NewsArticle>? = null
        // The server's max_id of the fetched page: the cursor the next page is asked from.
        var fetchedMaxId = maxId

        val list = try {
            try {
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
                val result = withContext(repository.ioDispatcher) { repository.api.fetchFeed(body) }
                // Throwing here routes an API failure through the same catch as a network
                // exception, including the cache fallback.
                if (result is LocationResult.Failure) throw result.throwable
                val response = (result as LocationResult.Success).data

                fetched = response.data?.content
                fetchedMaxId = response.data?.maxId ?: maxId
                // An empty page is treated as an error, so on the first page it triggers the cache
                // fallback.
                if (fetched.isNullOrEmpty()) {
                    throw Exception("data is null")
                }
                NewsArticleList(fetchedMaxId, fetched)
            } catch (throwable: Exception) {
                // only the first page falls back to the cached feed
                if (requestPageCount == 0) {
                    val cache = withContext(repository.ioDispatcher) {
                        LoadCachedNewsCoroutine(repository).load()
                    }
                    // With no cached feed, the original error propagates and becomes a Failure.
                    cache ?: throw throwable
                } else {
                    throw throwable
                }
            }
        } finally {
            // Only a non-empty first page is stored, together with its cursor. Later pages never
            // touch the cache.
            if (requestPageCount == 0 && fetched != null && fetched.isNotEmpty()) {
                repository.insertOnIo(fetched, fetchedMaxId)
            }
        }

        LocationResult.Success(list)
    } catch (e: CancellationException) {
        throw e
    } catch (e: InterruptedException) {
        throw e
    } catch (e: Throwable) {
        LocationResult.Failure(e)
    }
}

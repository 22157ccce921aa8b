package network

import android.content.Context
import com.google.gson.Gson
import com.weather.forecast.news.R
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.data.news.model.NewsArticleList
import com.weather.forecast.news.data.news.model.NewsCommentReplyResponse
import com.weather.forecast.news.data.news.model.NewsCommentResponse
import com.weather.forecast.news.data.news.model.NewsDetailResponse
import com.weather.forecast.news.data.news.model.NewsFeedResponse
import com.weather.forecast.news.data.news.model.SourceProfileResponse
import kotlinx.coroutines.CancellationException
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The news server. Its address is the setting R.string.news_base_url; requests are POSTs of form
 * fields, answers are JSON.
 */
class NewsApi(private val baseUrl: String) {

    constructor(context: Context) : this(context.getString(R.string.news_base_url))

    private val client = OkHttpClient()
    private val gson = Gson()

    /** Articles to push for the push type [type] (PushType.value), one page of at most [count]. */
    fun fetchPushedArticles(count: Int, type: Int, language: String): LocationResult<NewsArticleList<NewsArticle>> =
        request("news/push", "count" to count, "type" to type, "language" to language) {
            val data = gson.fromJson(it, NewsFeedResponse::class.java).data
            NewsArticleList(data?.maxId, data?.content)
        }

    /** One page of the news feed; [params] carry the paging (page_count, max_id) and the filters. */
    fun fetchFeed(params: Map<String, Any>): LocationResult<NewsFeedResponse> =
        request("news/feed", *params.toList().toTypedArray()) { gson.fromJson(it, NewsFeedResponse::class.java) }

    /** One article by its id. */
    fun fetchDetail(params: Map<String, Any>): LocationResult<NewsDetailResponse> =
        request("news/detail", *params.toList().toTypedArray()) { gson.fromJson(it, NewsDetailResponse::class.java) }

    /** Articles related to one article (nid) or to a query (q), at most page_size. */
    fun related(params: Map<String, Any>): LocationResult<NewsFeedResponse> =
        request("news/related", *params.toList().toTypedArray()) { gson.fromJson(it, NewsFeedResponse::class.java) }

    /** One page (page_count, page_size) of an article's comments. */
    fun comments(params: Map<String, Any>): LocationResult<NewsCommentResponse> =
        request("news/comments", *params.toList().toTypedArray()) { gson.fromJson(it, NewsCommentResponse::class.java) }

    /** One page (page_count, page_size) of a comment's (comment_id) replies, after the comment itself. */
    fun replies(params: Map<String, Any>): LocationResult<NewsCommentReplyResponse> =
        request("comment/replies", *params.toList().toTypedArray()) { gson.fromJson(it, NewsCommentReplyResponse::class.java) }

    /** A source's (sid) profile and one page (page_count, page_size, max_id) of its articles. */
    fun sourceProfile(params: Map<String, Any>): LocationResult<SourceProfileResponse> =
        request("source/profile", *params.toList().toTypedArray()) { gson.fromJson(it, SourceProfileResponse::class.java) }

    /** Counts a view of an article (content_id); the answer is not read. */
    fun view(params: Map<String, Any>): LocationResult<Unit> =
        request("news/view", *params.toList().toTypedArray()) {}

    /** A like, or its withdrawal, of a news article or a comment; the answer is not read. */
    fun like(path: String, params: Map<String, Any>): LocationResult<Unit> =
        request(path, *params.toList().toTypedArray()) {}

    /** Sends [articles] to the server for [userId]. */
    fun fetchAndStore(articles: List<NewsArticle>, userId: String): LocationResult<Unit> =
        request("news/store", "list" to gson.toJson(articles), "user_id" to userId) {}

    private fun <T> request(path: String, vararg params: Pair<String, Any>, parse: (String) -> T): LocationResult<T> = try {
        val body = FormBody.Builder().apply { params.forEach { add(it.first, it.second.toString()) } }.build()
        client.newCall(Request.Builder().url(baseUrl.trimEnd('/') + "/" + path).post(body).build()).execute().use {
            if (!it.isSuccessful) throw IllegalStateException("HTTP ${it.code}")
            LocationResult.Success(parse(it.body!!.string()))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        LocationResult.Failure(e)
    }
}

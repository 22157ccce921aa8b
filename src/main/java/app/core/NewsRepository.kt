/*
 * Serves news feed, article, comment, reply, source profile, related news and view requests from a
 * NewsRemoteDataSource. Each request runs on the source's ioDispatcher and is tagged with the
 * language picked by resolveLanguage. That language comes from the BidLogger language and country
 * codes matched against supportedLanguages, falling back to en. Null filter or id arguments are
 * sent as empty strings, and the two like calls swallow any exception.
 */
package app.core

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.data.news.model.NewsArticleList
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource
import kotlinx.coroutines.withContext
import network.LocationResult
import timber.log.Timber

class NewsRepository(
    val remoteDataSource: NewsRemoteDataSource,
) {

    /**
     * Codes are lowercase, and regional entries use the language_region form built in
     * resolveLanguage.
     */
    private val supportedLanguages = listOf(

        "ja", "it", "en", "id", "pt", "de", "es", "tr", "fr", "ko",

        "en_gb",

        "en_ca",
        "es_us", "es_mx"
    )

    /**
     * Reads the remote flag skip_empty_lang, which defaults to true. Source 0 is the static
     * default, and a parse failure keeps true after reporting to Crashlytics. Returns false when
     * the flag is off; otherwise returns true when the bare device language is unsupported, e.g.
     * zh gives true and pt gives false.
     */
    fun shouldSkipEmptyLanguage(): Boolean {
        var flag = true
        val configValue = FirebaseRemoteConfig.getInstance().getValue("skip_empty_lang")
        if (configValue.source == 0) {
            Timber.tag("AppRemoteConfig").d("getValue: value_source_static default=$flag")
        } else {
            try {
                flag = configValue.asBoolean()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
            Timber.tag("AppRemoteConfig").d("getValue: key=skip_empty_lang, value=$flag")
        }

        if (!flag) {
            return false
        }

        val language = BidLogger.languageCode().lowercase()

        return language !in supportedLanguages
    }
    /**
     * Prefers language_region, then language, then en: es with MX gives es_mx, es with AR gives
     * es, and zh with CN gives en.
     */
    fun resolveLanguage(): String {

        val language = BidLogger.languageCode().lowercase()
        val region = BidLogger.countryCode().lowercase()

        val pageLang = "${language}_$region"

        return if (pageLang in supportedLanguages) pageLang else if (language in supportedLanguages) language else "en"
    }

    suspend fun fetchArticles(
        page: Int,
        refreshCount: Int,
        level1: String?,
        level2: String?,
        level3: String?,
        maxId: String?
    ) = withContext(remoteDataSource.ioDispatcher) {
        // Null level filters and a null maxId are passed as empty strings.
        NewsFeedFetcher(
            repository = remoteDataSource,
            requestPageCount = page,
            level1 = level1 ?: "",
            level2 = level2 ?: "",
            level3 = level3 ?: "",
            language = resolveLanguage(),
            refreshCount = refreshCount,
            maxId = maxId ?: "",
        ).fetch()
    }

    var cachedArticles: NewsArticleList<NewsArticle>? = null

    suspend fun loadArticle(articleId: String): NewsArticle? {
        // The request carries the article id and the resolved language.
        val result = withContext(remoteDataSource.ioDispatcher) {
            remoteDataSource.api.fetchDetail(mapOf("news_id" to articleId, "language" to resolveLanguage()))
        }
        // Any result other than Success yields null.
        if (result is LocationResult.Success) {
            val article = result.data.data
            // A loaded but empty article counts as no article
            if (article == null || !article.isEmpty) {
                return article
            }
        }
        return null
    }

    /**
     * Page size is set by the caller here, while the replies and source profile requests fix it at
     * 30.
     */
    suspend fun fetchComments(newsId: String, pageCount: Int, pageSize: Int) = withContext(remoteDataSource.ioDispatcher) {
        remoteDataSource.api.comments(mapOf("news_id" to newsId, "language" to resolveLanguage(), "page_size" to pageSize, "page_count" to pageCount))
    }

    suspend fun fetchCommentReplies(commentId: String, pageCount: Int) = withContext(remoteDataSource.ioDispatcher) {
        remoteDataSource.api.replies(mapOf("comment_id" to commentId, "language" to resolveLanguage(), "page_size" to 30, "page_count" to pageCount))
    }

    /**
     * A null maxId is sent as an empty string.
     */
    suspend fun fetchSourceProfile(sid: String, pageCount: Int, maxId: String?) = withContext(remoteDataSource.ioDispatcher) {
        remoteDataSource.api.sourceProfile(mapOf("sid" to sid, "page_count" to pageCount, "page_size" to 30, "language" to resolveLanguage(), "max_id" to (maxId ?: "")))
    }

    /** Ten articles related to [articleId]; [title] is the query. */
    suspend fun fetchRelatedNewsById(articleId: String, title: String) = withContext(remoteDataSource.ioDispatcher) {
        remoteDataSource.api.related(mapOf("page_size" to 10, "nid" to articleId, "q" to title, "language" to resolveLanguage()))
    }

    /** Counts one view of the article; the answer is not read. */
    suspend fun recordView(contentId: String, sid: String) = withContext(remoteDataSource.ioDispatcher) {
        remoteDataSource.api.view(mapOf("content_id" to contentId, "sid" to sid, "language" to resolveLanguage()))
    }

    /**
     * Sends commentLikeRequest with the reaction flag; any exception is dropped, so callers get no
     * failure signal.
     */
    suspend fun loadArticles(commentId: String, userId: String, reaction: Boolean) {
        try {
            withContext(remoteDataSource.ioDispatcher) {
                remoteDataSource.commentLikeRequest(commentId, reaction, userId)
            }
        } catch (_: Exception) {
        }
    }

    suspend fun refreshArticles(newsId: String, liked: Boolean) {
        try {
            // Resolved inside the try, so a failure here is dropped too.
            val lang = resolveLanguage()

            withContext(remoteDataSource.ioDispatcher) {
                remoteDataSource.like(lang, newsId, liked)
            }
        } catch (_: Exception) {
        }
    }


}

package app.core

import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.data.news.model.NewsArticleList
import kotlinx.coroutines.withContext

class NewsRepository(
    val remoteDataSource: NewsPushRepository,
) {

    /**
     * Entries are lowercase "lang" or "lang_region", the same form that resolveLanguage builds and
     * compares against.
     */
    private val supportedLanguages = listOf(

        "ja", "it", "en", "id", "pt", "de", "es", "tr", "fr", "ko",

        "en_gb",

        "en_ca",
        "es_us", "es_mx"
    )

    /**
     * True only when the "skip_empty_lang" flag is on and the device's bare language is not listed
     * here.
     */
    fun shouldSkipEmptyLanguage(): Boolean {
        var flag = true
        val configValue = RemoteConfig.getInstance().getValue("skip_empty_lang")
        // A static value or a failed parse leaves the flag at its default of true.
        if (configValue.source == 0) {
            logger.tag("AppRemoteConfig")
            logger.d("getValue: value_source_static default=$flag")
        } else {
            try {
                flag = configValue.asBoolean()
            } catch (e: Exception) {
                CrashReporter.getInstance().recordException(e)
                e.printStackTrace()
            }
            logger.tag("AppRemoteConfig")
            logger.d("getValue: key=skip_empty_lang, value=$flag")
        }

        if (!flag) {
            return false
        }

        val language = BidLogger.language().lowercase()

        // Only the bare language is checked, so a regional entry such as "en_gb" never matches
        // here.
        return language !in supportedLanguages
    }
    fun resolveLanguage(): String {

        val language = BidLogger.language().lowercase()
        val region = BidLogger.country().lowercase()

        val pageLang = "${language}_$region"

        // The regional form wins, then the bare language, then "en". For example, es+MX gives
        // "es_mx", es+AR gives "es" and zh gives "en".
        return if (pageLang in supportedLanguages) pageLang else if (language in supportedLanguages) language else "en"
    }

    suspend fun fetchArticles(
        page: Int,
        pageSize: Int,
        lastNewsId: String,
        category: String,
        byScope: String,
        filter: String
    ) = withContext(remoteDataSource.ioDispatcher) {
        NewsFeedFetcher(
            newsRepository = remoteDataSource,
            page = page,
            pageSize = pageSize,
            lastNewsId = lastNewsId,
            category = category,
            byScope = byScope,
            filter = filter,
            lang = resolveLanguage(),
        ).run()
    }

    var cachedArticles: NewsArticleList? = null

    suspend fun loadArticle(articleId: String): NewsArticle? {
        val result = withContext(remoteDataSource.ioDispatcher) {
            LoadArticleJob(
                newsRepository = remoteDataSource,
                articleId = articleId,
            ).run()
        }
        // Any result other than ApiSuccess yields null.
        if (result is ApiSuccess<*>) {
            val article = result.value as NewsArticle?
            // A loaded but empty article counts as no article
            if (article == null || !article.isEmpty) {
                return article
            }
        }
        return null
    }

    /**
     * Exceptions are discarded, so the caller gets no sign that the request failed.
     */
    suspend fun loadArticles(commentId: String, userId: String, reaction: Boolean) {
        try {
            withContext(remoteDataSource.ioDispatcher) {
                CommentLikeRequest(
                    newsRepository = remoteDataSource,
                    newsId = commentId,
                    commentId = userId,
                    liked = reaction,
                ).run()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The same language as the feed is sent, and any exception is discarded.
     */
    suspend fun refreshArticles(newsId: String, liked: Boolean) {
        try {
            val lang = resolveLanguage()

            withContext(remoteDataSource.ioDispatcher) {
                LikeNewsLambda(
                    newsRepository = remoteDataSource,
                    language = lang,
                    newsId = newsId,
                    liked = liked,
                ).run()
            }
        } catch (_: Exception) {
        }
    }


}

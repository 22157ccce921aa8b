package com.weather.forecast.news.data.news.repo

import android.content.Context
import com.renrafen.lib.net.Method
import app.core.NewsArticleMapper
import app.core.saveNewsArticles
import com.weather.forecast.news.data.db.AppDatabase
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.data.news.model.toPushNewsEntity
import app.core.AnalyticsProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import network.LocationResult
import network.NewsApi

class NewsRemoteDataSource(
    val context: Context,
    val api: NewsApi,
    val ioDispatcher: CoroutineDispatcher
) {

    val database: AppDatabase = AnalyticsProvider.database

    enum class PushType(val value: Int) {
        PUSH_TYPE_MORNING(1),
        PUSH_TYPE_OTHER(2),
        TYPE_RESIDENT(3),
        TYPE_FCM_PERIOD(4);
    }

    suspend fun getFirstToPush(
        type: PushType,
        dailyOffset: Int,
        userId: String,
        networkDayId: Long
    ): NewsArticle? {
        val newsDao = database.pushNewsDao()

        // A stored entry for this type and networkDayId is returned without any network call.
        val today = newsDao.findFirst(type.value, networkDayId)
        if (today != null) return NewsArticleMapper.toNewsArticle(today)

        val result = withContext(ioDispatcher) {
            api.fetchPushedArticles(dailyOffset, type.value, userId)
        }
        if (result is LocationResult.Success && result.data.initData != null) {
            val maxId = result.data.maxId
            val usageDayId = System.currentTimeMillis()
            // Articles whose ids are already stored are dropped, so a repeated fetch inserts none
            // twice.
            val newUploads = filterAndReserve(result.data.initData)
            // Each inserted entry gets a distinct usageDayId by adding its list position to one
            // timestamp, e.g. base 1000 gives 1000, 1001, 1002, so entries stay apart and keep the
            // response's order.
            var offsetCounter = 0L
            val locationRequests = newUploads.map { article ->
                article.toPushNewsEntity(
                    type.value,
                    maxId,
                    usageDayId + offsetCounter++
                )
            }
            newsDao.insertAll(locationRequests)
            // Queried again with the same networkDayId; if nothing matches, it falls through to
            // the fallbacks below.
            newsDao.findFirst(type.value, networkDayId)?.let { return NewsArticleMapper.toNewsArticle(it) }
        }

        // Fall back to any stored entry of this type, then to a random resident one
        newsDao.findFirst(type.value, Long.MAX_VALUE)?.let { return NewsArticleMapper.toNewsArticle(it) }

        // Returns null when no resident entry exists.
        return newsDao.findAllByType(PushType.TYPE_RESIDENT.value).randomOrNull()?.let(NewsArticleMapper::toNewsArticle)
    }

    private suspend fun filterAndReserve(uris: List<NewsArticle>): List<NewsArticle> {
        val eventResults = uris.map { it.id }
        val notifiedArticles = database.pushNewsDao().findExistingIds(eventResults)
        return uris.filter { it.id !in notifiedArticles }
    }

    /**
     * Lookup order: a stored article of this type not pushed yet and cached within [cacheTime] ms,
     * then a server page of [count] stored and looked up again, then any article of any type not
     * pushed yet. The article given is stored as pushed.
     */
    suspend fun loadPushArticle(type: PushType, count: Int, language: String, cacheTime: Long): NewsArticle? {
        val newsDao = database.pushNewsDao()
        var latest = newsDao.findFirst(type.value, cacheTime)

        // Nothing stored yet: fetch a page from the server, save it and look again
        if (latest == null && type.value > 0) {
            val result = withContext(ioDispatcher) { api.fetchPushedArticles(count, type.value, language) }
            // A failed result or null initData leaves latest null, so the local fallbacks below
            // still run.
            if (result is LocationResult.Success && result.data.initData != null) {
                syncPushArticles(type, result.data.initData, result.data.maxId)
                latest = newsDao.findFirst(type.value, cacheTime)
            }
        }
        latest?.let { return NewsArticleMapper.toNewsArticle(it) }

        // 最后从所有类型中找，不限缓存时间
        for (currentType in PushType.entries) {
            newsDao.findFirst(currentType.value, Long.MAX_VALUE)?.let { return NewsArticleMapper.toNewsArticle(it) }
        }
        return null
    }

    /**
     * Stores pushed [articles] under [type]; ones already stored are skipped.
     */
    suspend fun syncPushArticles(type: PushType, articles: List<NewsArticle>?, maxId: String?) {
        // Null or empty input returns here, so the id lookup never builds an IN() with zero
        // placeholders.
        if (articles.isNullOrEmpty()) return

        // time++ gives each article its own increasing value, so three articles saved at T get T,
        // T+1 and T+2.
        var time = System.currentTimeMillis()
        val newsList = filterAndReserve(articles).map {
            it.toPushNewsEntity(type.value, maxId, time++)
        }
        database.pushNewsDao().insertAll(newsList)
    }

    suspend fun getRecentByType(type: PushType, cacheTime: Long, limit: Int): List<NewsArticle> =
        database.pushNewsDao().findRecent(type.value, cacheTime, limit).map(NewsArticleMapper::toNewsArticle)

    suspend fun getPushedByNewId(newId: String): NewsArticle? {
        val entity = database.pushNewsDao().findByNewId(newId)
        return entity?.let(NewsArticleMapper::toNewsArticle)
    }

    suspend fun insertOnIo(newsList: List<NewsArticle>, maxId: String) =
        withContext(ioDispatcher) { saveNewsArticles(newsList, maxId, this@NewsRemoteDataSource) }

    /**
     * Posts a like or unlike for one news item; is_like is sent as "1" for liked and "0" otherwise.
     */
    suspend fun like(language: String, newsId: String, isLiked: Boolean) = withContext(ioDispatcher) {
        api.like("news/like", mapOf("language" to language, "news_id" to newsId, "is_like" to if (isLiked) "1" else "0"))
    }

    fun requestMethod(): Method = Method.POST

    suspend fun fetchAndStore(
        articles: List<NewsArticle>,
        userId: String,
    ) = withContext(ioDispatcher) {
        api.fetchAndStore(articles, userId)
    }
}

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
        TYPE_RESIDENT(3);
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

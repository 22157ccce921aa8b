/*
 * Reads the cached news rows of type 0 from the Room database and turns each row into a
 * NewsEntity. Each entity then becomes a NewsArticle, with its source parsed from JSON by Gson.
 * The result is a NewsArticleList that carries the last row's maxId, or null when the cache holds
 * no rows. The query runs synchronously on the calling thread. The cursor and the pooled query
 * statement are released before any JSON parsing starts.
 */
package app.core

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import com.weather.forecast.news.data.db.AppDatabase_Impl
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.data.news.model.NewsArticleList
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource

class LoadCachedNewsCoroutine(
    private val repository: NewsRemoteDataSource
) {
    suspend fun load(): NewsArticleList<NewsArticle>? {
        val dao = repository.database.newsDao()
        // The query has one bind slot, and the next line fills it with type 0.
        val query = RoomSQLiteQuery.acquire("SELECT * from NewsEntity WHERE type = ?", 1)
        query.bindLong(1, 0L)
        val db: RoomDatabase = dao.db as AppDatabase_Impl
        // This is Room's check that a blocking query is not issued from inside a suspending
        // transaction.
        db.assertNotSuspendingTransaction()
        val cursor = query(db, query, false, null)
        val entities = try {
            // Every column index is resolved before the loop. A missing column throws here, before
            // any row is read.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val titleIndex = getColumnIndexOrThrow(cursor, "title")
            val summaryIndex = getColumnIndexOrThrow(cursor, "summary")
            val imageUrlIndex = getColumnIndexOrThrow(cursor, "imageUrl")
            val linkIndex = getColumnIndexOrThrow(cursor, "link")
            val publishTimeIndex = getColumnIndexOrThrow(cursor, "publishTime")
            val likeCountIndex = getColumnIndexOrThrow(cursor, "likeCount")
            val commentCountIndex = getColumnIndexOrThrow(cursor, "commentCount")
            val sourceIndex = getColumnIndexOrThrow(cursor, "source")
            val typeIndex = getColumnIndexOrThrow(cursor, "type")
            val maxIdIndex = getColumnIndexOrThrow(cursor, "maxId")
            val insertTimeIndex = getColumnIndexOrThrow(cursor, "insertTime")
            val list = ArrayList<NewsEntity>(cursor.count)
            while (cursor.moveToNext()) {
                val id = cursor.getString(idIndex)
                val title = cursor.getString(titleIndex)
                // Only summary, imageUrl, maxId and insertTime are read as nullable, so each is
                // checked with isNull first. The other columns are read directly.
                val summary = if (cursor.isNull(summaryIndex)) null else cursor.getString(summaryIndex)
                val imageUrl = if (cursor.isNull(imageUrlIndex)) null else cursor.getString(imageUrlIndex)
                val link = cursor.getString(linkIndex)
                val publishTime = cursor.getLong(publishTimeIndex)
                val likeCount = cursor.getInt(likeCountIndex)
                val commentCount = cursor.getInt(commentCountIndex)
                val source = cursor.getString(sourceIndex)
                val type = cursor.getInt(typeIndex)
                val maxId = if (cursor.isNull(maxIdIndex)) null else cursor.getString(maxIdIndex)
                val insertTime = if (cursor.isNull(insertTimeIndex)) null else cursor.getLong(insertTimeIndex)
                list.add(
                    NewsEntity(
                        id, title, summary, imageUrl, link, publishTime,
                        likeCount, commentCount, source, type, maxId, insertTime
                    )
                )
            }
            list
        } finally {
            cursor.close()
            query.release()
        }

        // Keeps the maxId of the last cached entry
        var maxId: String? = null
        // maxId is overwritten on every entity. For example, rows with maxId "a" then "b" leave
        // "b", and a last row with a null maxId leaves null.
        val articles = entities.map { entity ->
            maxId = entity.maxId
            val sourceJson = entity.source
            // An empty source string aborts the whole load with an exception, rather than skipping
            // that row.
            if (sourceJson.length <= 0) {
                throw IllegalStateException("\u7a7a\u5b57\u7b26\u4e32\u4e0d\u80fd\u88ab\u89e3\u6790")
            }
            // The Gson type token from NewsSourceType decides how the JSON is read. The result is
            // then cast to NewsArticle.Source.
            val source = JsonUtils.gson.fromJson(sourceJson, NewsSourceType().type) as NewsArticle.Source
            NewsArticle(
                entity.id, entity.title, entity.summary, entity.imageUrl, entity.link,
                entity.publishTime, entity.likeCount, entity.commentCount, source
            )
        }
        // An empty cache gives null, not an empty list.
        if (articles.isNotEmpty()) {
            return NewsArticleList(maxId, articles)
        }
        return null
    }
}

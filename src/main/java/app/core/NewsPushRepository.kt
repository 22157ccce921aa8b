/*
 * Caches push news articles in the Room table NewsPushEntity and chooses one article to push.
 * fetchNewsPage first looks for the newest cached row of the requested type. When nothing is
 * cached and the type value is positive, it asks the server for a page, stores it through
 * saveNewsArticles and looks again, then falls back to other cached rows. saveNewsArticles drops
 * ids already marked pushed before inserting, and raw queries are built with Room's query helpers
 * and run through CoroutinesRoom.
 */
package app.core

import android.content.Context
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import androidx.room.withTransaction
import com.weather.forecast.news.data.db.AppDatabase
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.data.news.model.toPushNewsEntity
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource.PushType

class NewsPushRepository(
    private val context: Context,
    private val api: ApiConfig,
    private val ioDispatcher: Dispatcher
) {

    /**
     * All DAO access in this class goes through this one AppDatabase taken from AnalyticsProvider.
     */
    private val database: AppDatabase = AnalyticsProvider.database

    /**
     * Hands the list and maxId straight to the DAO insert, running on ioDispatcher.
     */
    suspend fun insertOnIo(newsList: List<NewsArticle>, maxId: String) =
        CoroutineLauncher.runWithDispatcher(ioDispatcher) {
            database.pushNewsDao().insert(newsList, maxId)
        }

    @Suppress("UNCHECKED_CAST")
    private suspend fun filterUnpushed(
        type: PushType,
        articles: List<NewsArticle>
    ): List<NewsArticle> {
        type.name
        articles.map {it.id}.toString()
        val articleIds = articles.map {it.id}
        val dao = database.pushNewsDao()
        // Ids among the given articles that have already been pushed
        val builder = StringUtil.newStringBuilder()
        builder.append("SELECT id FROM NewsPushEntity WHERE isPush = 1 AND id IN(")
        // saveNewsArticles returns before calling here with an empty list, so at least one
        // placeholder is appended.
        val size = articleIds.size
        StringUtil.appendPlaceholders(builder, size)
        val query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size)
        // SQLite bind indices start at 1, so the n-th id fills the n-th placeholder.
        var argIndex = 1
        for (id in articleIds) {
            query.bindString(argIndex, id)
            argIndex++
        }
        val signal = DBUtil.createCancellationSignal()
        val pushedIds = CoroutinesRoom.execute(dao.db, false, signal, PushNewsQueryCallable(dao, query, 2)) as List<String>
        // Example: for articles a, b and c where only b is stored as pushed, the result is a and
        // c.
        return articles.filter { it.id !in pushedIds }.also {
            type.name
            articles.map {it.id}.toString()
        }
    }

    suspend fun fetchNewsPage(type: PushType, index: Int, maxId: String?, push: Long): NewsArticle? {
        // getLatestByType receives push alongside the type value, and a null result means no
        // matching cached row.
        var latest = database.pushNewsDao().let { dao ->
            dao.db.withTransaction { dao.getLatestByType(type.value, push) }
        }

        // Nothing stored yet: fetch a page from the server, save it and look again
        if (latest == null && type.value > 0) {
            val newsState = CoroutineLauncher.runWithDispatcher(ioDispatcher) {
                api.getPushNews(index, type, maxId)
            }
            if (newsState is SuccessResult) {
                val initData = newsState.data.initData
                if (initData != null) {
                    saveNewsArticles(type, initData, newsState.data.maxId)
                    // Re-queried with the same arguments so that the rows just saved can be
                    // returned.
                    latest = database.pushNewsDao().let { dao ->
                        dao.db.withTransaction { dao.getLatestByType(type.value, push) }
                    }
                }
            }
        }
        latest?.let { return it.toNewsArticle() }

        // 然后尝试从同类type获取数据
        val similarType = PushType.entries.filter { it == type }
        for (currentType in similarType) {
            val localData = database.pushNewsDao().let { dao ->
                dao.db.withTransaction { dao.getLatestByType(currentType.value, push) }
            }
            if (localData != null) return localData.toNewsArticle()
        }

        // 最后从所有类型中找，不限缓存时间
        for (currentType in PushType.entries) {
            // Long.MAX_VALUE replaces push, and entries are scanned in declaration order, so the
            // first type holding any row wins.
            val localData = database.pushNewsDao().let { dao ->
                dao.db.withTransaction { dao.getLatestByType(currentType.value, Long.MAX_VALUE) }
            }
            if (localData != null) return localData.toNewsArticle()
        }

        return null
    }

    suspend fun getNewsById(newsId: String): NewsArticle? {
        val dao = database.pushNewsDao()
        val query = RoomSQLiteQuery.acquire("SELECT * from NewsPushEntity WHERE id = ?", 1)
        query.bindString(1, newsId)
        val signal = DBUtil.createCancellationSignal()
        // Yields null when no row has this id.
        val entity = CoroutinesRoom.execute(dao.db, false, signal, PushNewsQueryCallable(dao, query, 1)) as NewsPushEntity?
        return entity?.toNewsArticle()
    }

    suspend fun saveNewsArticles(type: PushType, articles: List<NewsArticle>?, maxId: String?) {
        if (articles.isNullOrEmpty()) return

        // The time++ step gives each entity a distinct stamp in list order: starting from t, three
        // articles get t, t+1 and t+2.
        var time = System.currentTimeMillis()
        val dao = database.pushNewsDao()
        val newsList = filterUnpushed(type, articles).map {
            it.toPushNewsEntity(type.value, maxId, time++)
        }
        // All filtered rows are inserted in a single transaction.
        dao.db.withTransaction { dao.insertAll(newsList) }
    }
}

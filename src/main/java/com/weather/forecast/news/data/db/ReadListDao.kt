/*
 * Records articles the user opened in ReadListEntity and exposes their ids as a Flow. insert
 * writes one NewsSourceKey through an INSERT OR REPLACE adapter, so reading the same article again
 * overwrites its row. findAll registers with Room's invalidation tracker on ReadListEntity, so
 * each write here makes the flow query again.
 */
package com.weather.forecast.news.data.db

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.core.NewsSourceKey
import kotlinx.coroutines.flow.Flow

/** Articles the user has read (table ReadListEntity); insertTime takes the column's default. */
class ReadListDao(@JvmField val db: RoomDatabase) {

    /**
     * Binds nine columns; insertTime is left out, so the table fills in its default.
     */
    private val insertAdapter = object : EntityInsertionAdapter<NewsSourceKey>(db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `ReadListEntity` (`newsId`,`title`,`summary`,`link`,`imageUrl`,`publishTime`,`sourceId`,`sourceTitle`,`sourceIconUrl`) VALUES (?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: NewsSourceKey) {
            statement.bindString(1, entity.newsId)
            statement.bindString(2, entity.title)
            entity.summary?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
            statement.bindString(4, entity.link)
            entity.imageUrl?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
            statement.bindLong(6, entity.publishTime)
            statement.bindString(7, entity.sourceId)
            statement.bindString(8, entity.sourceTitle)
            statement.bindString(9, entity.sourceIconUrl)
        }
    }

    suspend fun insert(entity: NewsSourceKey) {
        // runInTransaction nests inside the transaction that execute has already opened.
        CoroutinesRoom.execute(db, true) { db.runInTransaction { insertAdapter.insert(entity) } }
    }

    /** The ids of all read articles, emitted again whenever the table changes. */
    fun findAll(): Flow<List<String>> {
        // Acquired once and never released in the loop below, because every re-run of the flow
        // binds and uses this same query again.
        val query = RoomSQLiteQuery.acquire("SELECT newsId FROM ReadListEntity", 0)
        // false means the read is not wrapped in a transaction; the array names the table whose
        // changes trigger a new emission.
        return CoroutinesRoom.createFlow(db, false, arrayOf("ReadListEntity")) {
            val cursor = query(db, query, false, null)
            try {
                val list = ArrayList<String>(cursor.count)
                while (cursor.moveToNext()) list.add(cursor.getString(0))
                list
            } finally {
                cursor.close()
            }
        }
    }
}

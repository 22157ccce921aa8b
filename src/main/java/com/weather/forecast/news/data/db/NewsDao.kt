/*
 * Writes the cached news feed into NewsEntity. insertAll stores a batch through a single insertion
 * adapter on Room's write path, and deleteStatement is a shared statement for deleting the rows of
 * one type.
 */
package com.weather.forecast.news.data.db

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.core.NewsEntity

/** The cached news feed (table NewsEntity). */
class NewsDao(@JvmField val db: RoomDatabase) {

    /**
     * OR REPLACE turns a row whose key collides with an existing one into an overwrite, so storing
     * a refreshed feed updates its entries instead of failing.
     */
    private val insertAdapter = object : EntityInsertionAdapter<NewsEntity>(db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `NewsEntity` (`id`,`title`,`summary`,`imageUrl`,`link`,`publishTime`,`likeCount`,`commentCount`,`source`,`type`,`maxId`,`insertTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: NewsEntity) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.title)
            // Nullable columns bind NULL explicitly, because the compiled statement is reused for
            // each entity and could otherwise keep the previous entity's value.
            entity.summary?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
            entity.imageUrl?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
            statement.bindString(5, entity.link)
            statement.bindLong(6, entity.publishTime)
            statement.bindLong(7, entity.likeCount.toLong())
            statement.bindLong(8, entity.commentCount.toLong())
            statement.bindString(9, entity.source)
            statement.bindLong(10, entity.type.toLong())
            entity.maxId?.let { statement.bindString(11, it) } ?: statement.bindNull(11)
            entity.insertTime?.let { statement.bindLong(12, it) } ?: statement.bindNull(12)
        }
    }

    /** Deletes the rows of one type, bound as the first argument. */
    @JvmField
    val deleteStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "DELETE FROM NewsEntity WHERE type = ?"
    }

    suspend fun insertAll(entities: List<NewsEntity>) {
        // true runs the insert inside a transaction, so the whole list is stored or none of it is.
        CoroutinesRoom.execute(db, true) { insertAdapter.insert(entities) }
    }
}

/*
 * Stores and reads articles queued for news pushes in NewsPushEntity. Writes go through one INSERT
 * OR REPLACE adapter, so saving an entity with an existing id overwrites it; findFirst relies on
 * this to mark an entry pushed by writing it back. Each read builds a RoomSQLiteQuery, runs it on
 * Room's query path through queryList or its own cursor loop, and releases the query once the
 * cursor is closed. toEntity maps each row back by column name.
 */
package com.weather.forecast.news.data.db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement
import app.core.NewsPushEntity

/** Articles kept for news pushes (table NewsPushEntity). */
class PushNewsDao(@JvmField val db: RoomDatabase) {

    private val insertAdapter = object : EntityInsertionAdapter<NewsPushEntity>(db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `NewsPushEntity` (`id`,`title`,`summary`,`imageUrl`,`link`,`publishTime`,`likeCount`,`commentCount`,`source`,`type`,`maxId`,`cacheTime`,`pushedTime`,`isPush`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: NewsPushEntity) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.title)
            entity.summary?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
            entity.imageUrl?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
            statement.bindString(5, entity.link)
            statement.bindLong(6, entity.publishTime)
            statement.bindLong(7, entity.likeCount.toLong())
            statement.bindLong(8, entity.commentCount.toLong())
            statement.bindString(9, entity.source)
            statement.bindLong(10, entity.type.toLong())
            entity.maxId?.let { statement.bindString(11, it) } ?: statement.bindNull(11)
            statement.bindLong(12, entity.cacheTime)
            statement.bindLong(13, entity.pushedTime)
            // isPush is stored as 1 or 0; toEntity reads any nonzero value as true, and findFirst
            // filters on isPush = 0.
            statement.bindLong(14, if (entity.isPush) 1L else 0L)
        }
    }

    suspend fun insertAll(entities: List<NewsPushEntity>) {
        CoroutinesRoom.execute(db, true) { insertAdapter.insert(entities) }
    }

    /**
     * The entry of [type] received first among those not pushed yet, cached within the last [maxAge]
     * ms (Long.MAX_VALUE takes any age): a list's entries are stored with increasing cacheTime, so
     * they are taken in the order listed. It is stored as pushed in the same transaction, so the
     * next call gives another.
     */
    suspend fun findFirst(type: Int, maxAge: Long): NewsPushEntity? = db.withTransaction {
        // The read and the write-back run in one transaction, so two concurrent callers cannot
        // both take the same entry.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM NewsPushEntity WHERE type = ? AND isPush = 0 AND cacheTime > ? ORDER BY cacheTime ASC LIMIT 1", 2
        )
        query.bindLong(1, type.toLong())
        // Only rows cached after now − maxAge qualify; for example, now 10 000 000 and maxAge 3
        // 600 000 keeps cacheTime above 6 400 000. With Long.MAX_VALUE the bound lands far below
        // zero without overflow, so every row passes.
        query.bindLong(2, System.currentTimeMillis() - maxAge)
        // firstOrNull gives null when no row qualifies, and then nothing is written.
        queryList(query).firstOrNull()?.also {
            it.isPush = true
            it.pushedTime = System.currentTimeMillis()
            // Writing the changed entity back under the same id replaces its row, so it falls out
            // of the isPush = 0 filter before the transaction commits.
            insertAdapter.insert(it)
        }
    }

    suspend fun findRecent(type: Int, cacheTime: Long, limit: Int): List<NewsPushEntity> {
        // Returns at most limit rows of this type with cacheTime above the given value, newest
        // first.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * from NewsPushEntity WHERE type = ? AND cacheTime > ? ORDER BY cacheTime DESC LIMIT ?",
            3
        )
        query.bindLong(1, type.toLong())
        query.bindLong(2, cacheTime)
        // In SQLite a negative LIMIT means no limit.
        query.bindLong(3, limit.toLong())
        return queryList(query)
    }

    suspend fun findAllByType(type: Int): List<NewsPushEntity> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM NewsPushEntity WHERE type = ?", 1)
        query.bindLong(1, type.toLong())
        return queryList(query)
    }

    suspend fun findByNewId(id: String): NewsPushEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM NewsPushEntity WHERE id = ?", 1)
        query.bindString(1, id)
        // With no matching id the list is empty and null is returned.
        return queryList(query).firstOrNull()
    }

    suspend fun findExistingIds(ids: List<String>): List<String> {
        val builder = newStringBuilder()
        builder.append("SELECT id FROM NewsPushEntity WHERE id IN(")
        // Adds one ? per id, separated by commas, so each id binds separately; three ids give
        // IN(?,?,?).
        appendPlaceholders(builder, ids.size)
        val query = RoomSQLiteQuery.acquire(builder.append(")").toString(), ids.size)
        // Bind indexes start at 1, hence index + 1.
        ids.forEachIndexed { index, id -> query.bindString(index + 1, id) }
        return CoroutinesRoom.execute(db, false, createCancellationSignal()) {
            val cursor = query(db, query, false, null)
            try {
                val list = ArrayList<String>(cursor.count)
                while (cursor.moveToNext()) list.add(cursor.getString(0))
                list
            } finally {
                cursor.close()
                query.release()
            }
        }
    }

    /**
     * false runs the read outside a write transaction, and the cancellation signal lets a
     * cancelled coroutine abort the query. The query is released here, so callers must not reuse
     * it.
     */
    private suspend fun queryList(query: RoomSQLiteQuery): List<NewsPushEntity> =
        CoroutinesRoom.execute(db, false, createCancellationSignal()) {
            val cursor = query(db, query, false, null)
            try {
                val list = ArrayList<NewsPushEntity>(cursor.count)
                while (cursor.moveToNext()) list.add(cursor.toEntity())
                list
            } finally {
                cursor.close()
                // release returns the query to Room's shared pool and comes after close, once the
                // cursor no longer needs its bindings.
                query.release()
            }
        }

    private fun Cursor.toEntity(): NewsPushEntity {
        // Looks up each index by column name, so the mapping does not depend on the column order
        // of SELECT *; a missing column throws.
        fun col(name: String) = getColumnIndexOrThrow(name)
        // Only the nullable text columns go through str; the other columns are read directly.
        fun str(name: String) = col(name).let { if (isNull(it)) null else getString(it) }
        return NewsPushEntity(
            getString(col("id")), getString(col("title")), str("summary"), str("imageUrl"),
            getString(col("link")), getLong(col("publishTime")), getInt(col("likeCount")),
            getInt(col("commentCount")), getString(col("source")), getInt(col("type")), str("maxId"),
            getLong(col("cacheTime")), getLong(col("pushedTime")), getInt(col("isPush")) != 0
        )
    }
}

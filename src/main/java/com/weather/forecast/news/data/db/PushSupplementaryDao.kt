/*
 * Keeps supplementary push entries in PushSupplementaryEntity, mapping PushConfigItem to the table
 * and back. Inserts go through an INSERT OR REPLACE adapter. The two deletes share update, which
 * compiles the SQL, binds its argument and executes it in a write transaction. findAll reads every
 * row back into new PushConfigItem objects.
 */
package com.weather.forecast.news.data.db

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.core.PushConfigItem

/** Supplementary pushes waiting to be shown (table PushSupplementaryEntity), one per type. */
class PushSupplementaryDao(@JvmField val db: RoomDatabase) {

    private val insertAdapter = object : EntityInsertionAdapter<PushConfigItem>(db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `PushSupplementaryEntity` (`type`,`priority`,`validTime`,`pushId`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PushConfigItem) {
            statement.bindString(1, entity.type)
            statement.bindLong(2, entity.priority.toLong())
            // showTime is stored in validTime and supplementarySceneId in pushId; findAll reverses
            // this mapping.
            statement.bindLong(3, entity.showTime)
            statement.bindLong(4, entity.supplementarySceneId.toLong())
        }
    }

    suspend fun insert(entity: PushConfigItem) {
        CoroutinesRoom.execute(db, true) { insertAdapter.insert(entity) }
    }

    /**
     * Removes rows whose validTime is before now; a row whose validTime equals now is kept.
     */
    suspend fun deleteExpire(now: Long) = update("DELETE FROM PushSupplementaryEntity WHERE validTime < ?") {
        it.bindLong(1, now)
    }

    /**
     * Removes every row of the given type.
     */
    suspend fun deleteReadItem(type: String) = update("DELETE FROM PushSupplementaryEntity WHERE type = ?") {
        it.bindString(1, type)
    }

    suspend fun findAll(): List<PushConfigItem> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM PushSupplementaryEntity", 0)
        return CoroutinesRoom.execute(db, false, createCancellationSignal()) {
            val cursor = query(db, query, false, null)
            try {
                val type = cursor.getColumnIndexOrThrow("type")
                val priority = cursor.getColumnIndexOrThrow("priority")
                val validTime = cursor.getColumnIndexOrThrow("validTime")
                val pushId = cursor.getColumnIndexOrThrow("pushId")
                val list = ArrayList<PushConfigItem>(cursor.count)
                while (cursor.moveToNext()) {
                    // The positional arguments are priority, pushId, type and validTime, an order
                    // different from the table's columns.
                    list.add(PushConfigItem(cursor.getInt(priority), cursor.getInt(pushId), cursor.getString(type), cursor.getLong(validTime)))
                }
                list
            } finally {
                cursor.close()
                query.release()
            }
        }
    }

    /**
     * Compiles a new statement on each call and closes it in finally, so nothing is kept between
     * calls.
     */
    private suspend fun update(sql: String, bind: (SupportSQLiteStatement) -> Unit) {
        CoroutinesRoom.execute(db, true) {
            val statement = db.compileStatement(sql)
            try {
                bind(statement)
                statement.executeUpdateDelete()
            } finally {
                statement.close()
            }
        }
    }
}

/*
 * Writes PlatformLimit rows to LIMIT_PLATFORMS, using one compiled statement per batch inside a
 * Room transaction. Insert replaces conflicting rows, and delete removes rows by platform_id.
 */
package app.core

import androidx.room.RoomDatabase

/** Reads and writes LIMIT_PLATFORMS in the ad SDK's database. */
class LimitPlatformDaoImpl(@JvmField val database: RoomDatabase) {
    fun insert(limits: List<PlatformLimit>) {
        // The transaction makes each batch all-or-nothing if a statement fails.
        database.runInTransaction {
            val statement = database.compileStatement(
                "INSERT OR REPLACE INTO `LIMIT_PLATFORMS` (`platform_id`,`limit_start_timestamp`,`limit_duration`) VALUES (?,?,?)"
            )
            for (limit in limits) {
                // Indexes 1 to 3 follow the column list, and every limit rebinds all of them
                // before it executes.
                statement.bindString(1, limit.id)
                statement.bindLong(2, limit.startTime)
                statement.bindLong(3, limit.duration)
                statement.executeInsert()
            }
            statement.close()
        }
    }

    fun delete(limits: List<PlatformLimit>) {
        database.runInTransaction {
            val statement = database.compileStatement("DELETE FROM `LIMIT_PLATFORMS` WHERE `platform_id` = ?")
            for (limit in limits) {
                statement.bindString(1, limit.id)
                statement.executeUpdateDelete()
            }
            statement.close()
        }
    }
}

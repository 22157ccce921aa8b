/*
 * Runs a Room query as a Callable and maps each row to a PlatformLimit of platform id, start
 * timestamp and duration.
 */
package app.core

import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/** Runs [query] over LIMIT_PLATFORMS and maps its rows. */
class LimitPlatformQuery(private val dao: LimitPlatformDaoImpl, private val query: RoomSQLiteQuery) :
    Callable<List<PlatformLimit>?> {
    override fun call(): List<PlatformLimit>? {
        // use closes the cursor on return or on exception.
        dao.database.query(query).use { cursor ->
            val id = cursor.getColumnIndexOrThrow("platform_id")
            val start = cursor.getColumnIndexOrThrow("limit_start_timestamp")
            val duration = cursor.getColumnIndexOrThrow("limit_duration")
            val list = ArrayList<PlatformLimit>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(PlatformLimit(cursor.getString(id), cursor.getLong(start), cursor.getLong(duration)))
            }
            return list
        }
    }
}

/*
 * Stores code-to-value pairs in `location_entry` through raw SQL. Each call runs as a Room
 * coroutine task, with reads marked false and writes marked true for the transaction flag.
 */
package app.gateway.local

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import app.model.LocationEntry
import java.util.concurrent.Callable

/**
 * Data access for the `location_entry` table: one value per code. A value saved on its own is
 * kept under itself as its code, so fetchValue(value) finds it.
 */
class ServerSourceImpl(private val database: RoomDatabase) : ServerSource {

    /**
     * Reads only the first matching row. The result is null when no row exists or its value is
     * NULL. The use block closes the cursor even if reading throws.
     */
    override suspend fun fetchValue(code: String): String? =
        CoroutinesRoom.execute(database, false, Callable {
            database.openHelper.readableDatabase
                .query(SimpleSQLiteQuery("SELECT `value` FROM `location_entry` WHERE `code` = ?", arrayOf(code)))
                .use { cursor -> if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null }
        })

    override suspend fun save(value: String?) {
        // A null value writes nothing, so nothing can be looked up under a null code.
        if (value == null) return
        store(LocationEntry(value, value))
    }

    override suspend fun store(location: LocationEntry) {
        // INSERT OR REPLACE overwrites the value already stored under the same code, which keeps
        // one row per code.
        CoroutinesRoom.execute(database, true, Callable {
            database.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO `location_entry` (`code`, `value`) VALUES (?, ?)",
                arrayOf(location.code, location.value)
            )
        })
    }

    override suspend fun deleteCard(code: String) {
        // A code with no row deletes nothing and raises no error.
        CoroutinesRoom.execute(database, true, Callable {
            database.openHelper.writableDatabase.execSQL("DELETE FROM `location_entry` WHERE `code` = ?", arrayOf(code))
        })
    }
}

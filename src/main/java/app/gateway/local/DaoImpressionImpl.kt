/*
 * Reads and writes the impressions table through Room's open helper with raw SQL, each call run by
 * CoroutinesRoom.execute. Reads pass false for the transaction flag and writes pass true. load and
 * loadIds walk rows in ascending id order, so the smallest ids come first. process deletes the
 * given ids one statement at a time, and insertAll picks an insert form for each impression.
 */
package app.gateway.local

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.impression.Impression
import java.util.concurrent.Callable

/** Data access for the `impressions` table (what Room would generate for DaoImpression). */
class DaoImpressionImpl(private val database: RoomDatabase) : DaoImpression {

    /** Every impression, oldest first. */
    override suspend fun load(): Any = CoroutinesRoom.execute(database, false, Callable {
        // use closes the cursor even when reading throws, and the filled list is the value of the
        // block and so of the Callable.
        database.openHelper.readableDatabase.query("SELECT `id`, `event` FROM `impressions` ORDER BY `id`").use { cursor ->
            val impressions = ArrayList<Impression>()
            while (cursor.moveToNext()) impressions.add(Impression(cursor.getLong(0), cursor.getString(1)))
            impressions
        }
    })

    /** The ids of the oldest [limit] impressions. */
    override suspend fun loadIds(limit: Int): List<Any> = CoroutinesRoom.execute(database, false, Callable {
        database.openHelper.readableDatabase.query("SELECT `id` FROM `impressions` ORDER BY `id` LIMIT ?", arrayOf<Any>(limit))
            .use { cursor ->
                val ids = ArrayList<Any>()
                while (cursor.moveToNext()) ids.add(cursor.getLong(0))
                ids
            }
    })

    /** The impressions of a batch taken: they leave the table. */
    override suspend fun process(ids: List<Any>) {
        CoroutinesRoom.execute(database, true, Callable {
            val db = database.openHelper.writableDatabase
            for (id in ids) db.execSQL("DELETE FROM `impressions` WHERE `id` = ?", arrayOf(id))
        })
    }

    override suspend fun insertAll(impressions: List<Impression>) {
        CoroutinesRoom.execute(database, true, Callable {
            val db = database.openHelper.writableDatabase
            for (impression in impressions) {
                // An id of 0 leaves the id column out of the insert. Any other id is written as
                // given, and INSERT OR REPLACE overwrites a row that already has it, e.g. id 7
                // replaces the event of row 7.
                if (impression.id == 0L) {
                    db.execSQL("INSERT INTO `impressions` (`event`) VALUES (?)", arrayOf(impression.event))
                } else {
                    db.execSQL("INSERT OR REPLACE INTO `impressions` (`id`, `event`) VALUES (?, ?)", arrayOf(impression.id, impression.event))
                }
            }
        })
    }

    /**
     * A single impression takes the same per-row choice inside its own transaction.
     */
    override suspend fun insert(impression: Impression) = insertAll(listOf(impression))

    override suspend fun clear() {
        CoroutinesRoom.execute(database, true, Callable {
            database.openHelper.writableDatabase.execSQL("DELETE FROM `impressions`")
        })
    }
}

package persistence;

import androidx.room.RoomDatabase;

/**
 * The app's Room database base class; the generated DAOs take it.
 */
public abstract class AppDatabase extends RoomDatabase {
}

package persistence;

import androidx.room.RoomDatabaseKt;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Runs a suspending block in one database transaction (Room's withTransaction).
 */
public final class LocationSelectionHandler {
    private LocationSelectionHandler() {
    }

    public static Object withTransaction(AppDatabase database, Function1 block, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(database, block, continuation);
    }
}

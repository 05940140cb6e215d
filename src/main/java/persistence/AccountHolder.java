package persistence;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * A pooled query with its arguments (Room's RoomSQLiteQuery): acquire takes one from the pool,
 * release gives it back once its cursor is closed.
 */
public final class AccountHolder implements SupportSQLiteQuery {
    private final RoomSQLiteQuery query;

    private AccountHolder(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static AccountHolder acquire(int argumentCount, String sql) {
        return new AccountHolder(RoomSQLiteQuery.acquire(sql, argumentCount));
    }

    public void bindNull(int index) {
        query.bindNull(index);
    }

    public void bindString(int index, String value) {
        query.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        query.bindLong(index, value);
    }

    public void release() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }
}

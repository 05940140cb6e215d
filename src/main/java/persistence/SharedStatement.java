package persistence;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import statement.SqlStatement;

/**
 * A fixed-SQL statement compiled once and shared between calls (Room's SharedSQLiteStatement);
 * acquire hands out the compiled statement, release gives it back.
 */
public abstract class SharedStatement extends SharedSQLiteStatement {
    public SharedStatement(AppDatabase database) {
        super(database);
    }

    @Override
    public SqlStatement acquire() {
        return new SqlStatement(super.acquire());
    }

    @Override
    public void release(SupportSQLiteStatement statement) {
        super.release(statement instanceof SqlStatement ? ((SqlStatement) statement).delegate : statement);
    }
}

package persistence;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import statement.SqlStatement;

/**
 * Inserts entities with the INSERT statement of createQuery (Room's EntityInsertionAdapter);
 * bind fills the statement's placeholders from one entity.
 */
public abstract class InsertionAdapter extends EntityInsertionAdapter<Object> {
    public InsertionAdapter(AppDatabase database) {
        super(database);
    }

    public abstract void bind(SqlStatement statement, Object entity);

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        bind(new SqlStatement(statement), entity);
    }
}

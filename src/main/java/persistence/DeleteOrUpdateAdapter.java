package persistence;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import statement.SqlStatement;

/**
 * Deletes or updates entities with the statement of createQuery (Room's
 * EntityDeletionOrUpdateAdapter); handle returns the number of rows changed.
 */
public abstract class DeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public DeleteOrUpdateAdapter(AppDatabase database) {
        super(database);
    }

    public abstract void bind(SqlStatement statement, Object entity);

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        bind(new SqlStatement(statement), entity);
    }
}

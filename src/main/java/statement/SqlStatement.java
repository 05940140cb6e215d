/*
 * SharedStatement wraps each statement it acquires in a new instance and, on release, unwraps
 * delegate so Room gets back the very object it handed out. The adapters bind entities through the
 * same wrapper, and no method keeps any state of its own.
 */
package statement;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A compiled statement of the app's database: hands every call on to the SQLite statement it
 * wraps.
 */
public class SqlStatement implements SupportSQLiteStatement {
    /**
     * Public so SharedStatement.release can read it; final, so a wrapper never switches
     * statements.
     */
    public final SupportSQLiteStatement delegate;

    public SqlStatement(SupportSQLiteStatement delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute() {
        delegate.execute();
    }

    @Override
    public int executeUpdateDelete() {
        // Rows changed by the UPDATE or DELETE; the count DeleteOrUpdateAdapter's handle returns
        // comes from here.
        return delegate.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        return delegate.executeInsert();
    }

    @Override
    public long simpleQueryForLong() {
        return delegate.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        return delegate.simpleQueryForString();
    }

    @Override
    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        // Placeholder indices start at 1, as in SQLite.
        delegate.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        delegate.clearBindings();
    }

    @Override
    public void close() throws java.io.IOException {
        delegate.close();
    }
}

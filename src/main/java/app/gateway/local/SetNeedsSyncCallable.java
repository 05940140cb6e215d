/*
 * Sets one order's needsSync column through a statement reused from the dao's pool. The statement
 * is acquired, its parameters are bound, and it is run in a transaction. It is released back to
 * the pool whether or not the update succeeds, and the method returns UnitResult.
 */
package app.gateway.local;

import java.util.concurrent.Callable;

import results.UnitResult;
import statement.SqlStatement;

/** Sets needsSync of one order (UPDATE orders SET needsSync = ? WHERE receiptId = ?). */
public final class SetNeedsSyncCallable implements Callable<Object> {
    private final OrderDaoImpl dao;
    private final boolean needsSync;
    private final String orderId;

    public SetNeedsSyncCallable(OrderDaoImpl dao, boolean needsSync, String orderId) {
        this.dao = dao;
        this.needsSync = needsSync;
        this.orderId = orderId;
    }

    @Override
    public Object call() {
        SqlStatement statement = dao.updateNeedsSyncStatement.acquire();
        // SQLite has no boolean type, so true is bound as 1 and false as 0. This matches how
        // OrderRows reads the column.
        statement.bindLong(1, needsSync ? 1L : 0L);
        if (orderId == null) {
            // A null orderId binds NULL, and in SQL `receiptId = NULL` is never true, so no row
            // changes.
            statement.bindNull(2);
        } else {
            statement.bindString(2, orderId);
        }
        OrderDaoImpl.getDatabase(dao).beginTransaction();
        try {
            statement.executeUpdateDelete();
            OrderDaoImpl.getDatabase(dao).setTransactionSuccessful();
            return UnitResult.INSTANCE;
        } finally {
            OrderDaoImpl.getDatabase(dao).endTransaction();
            // Releasing after endTransaction returns the statement to the pool even when the
            // update threw, so the next acquire can reuse it.
            dao.updateNeedsSyncStatement.release(statement);
        }
    }
}

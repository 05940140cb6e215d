/*
 * Writes one order through the DAO's insert adapter inside a database transaction and returns the
 * Unit result.
 */
package app.gateway.local;

import com.app.tgtg.model.remote.Order;

import java.util.concurrent.Callable;

import results.UnitResult;

/** Inserts one order, replacing the row with its receiptId. */
public final class InsertOrderCallable implements Callable<Object> {
    private final OrderDaoImpl dao;
    private final Order order;

    public InsertOrderCallable(OrderDaoImpl dao, Order order) {
        this.dao = dao;
        this.order = order;
    }

    @Override
    public Object call() {
        OrderDaoImpl.getDatabase(dao).beginTransaction();
        try {
            dao.insertAdapter.insert(order);
            // This line is reached only when insert returns, so if insert throws, endTransaction
            // in the finally rolls the insert back.
            OrderDaoImpl.getDatabase(dao).setTransactionSuccessful();
            return UnitResult.INSTANCE;
        } finally {
            OrderDaoImpl.getDatabase(dao).endTransaction();
        }
    }
}

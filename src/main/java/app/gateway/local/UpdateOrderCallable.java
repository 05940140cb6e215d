/*
 * Runs the dao's update adapter on one order inside a transaction and returns UnitResult. The row
 * is matched by the order's receiptId, and a rollback happens in the finally block if handle
 * throws.
 */
package app.gateway.local;

import com.app.tgtg.model.remote.Order;

import java.util.concurrent.Callable;

import results.UnitResult;

/** Writes the order over the row with its receiptId; changes nothing when there is none. */
public final class UpdateOrderCallable implements Callable<Object> {
    private final OrderDaoImpl dao;
    private final Order order;

    public UpdateOrderCallable(OrderDaoImpl dao, Order order) {
        this.dao = dao;
        this.order = order;
    }

    @Override
    public Object call() {
        OrderDaoImpl.getDatabase(dao).beginTransaction();
        try {
            // handle returns the number of rows changed, which is dropped here, so callers cannot
            // tell a missing row from an update.
            dao.updateAdapter.handle(order);
            OrderDaoImpl.getDatabase(dao).setTransactionSuccessful();
            return UnitResult.INSTANCE;
        } finally {
            OrderDaoImpl.getDatabase(dao).endTransaction();
        }
    }
}

package app.gateway.local;

import com.app.tgtg.model.remote.Order;

import java.util.concurrent.Callable;

/** Writes the order over the row with its receiptId and gives back the number of rows changed. */
public final class UpdateAndGetOrderCallable implements Callable<Object> {
    private final OrderDaoImpl dao;
    private final Order order;

    public UpdateAndGetOrderCallable(OrderDaoImpl dao, Order order) {
        this.dao = dao;
        this.order = order;
    }

    @Override
    public Object call() {
        OrderDaoImpl.getDatabase(dao).beginTransaction();
        try {
            int changed = dao.updateAdapter.handle(order);
            OrderDaoImpl.getDatabase(dao).setTransactionSuccessful();
            return changed;
        } finally {
            OrderDaoImpl.getDatabase(dao).endTransaction();
        }
    }
}

/*
 * Runs the replace-orders write: it inserts every order through the dao's insert adapter inside
 * one transaction and returns UnitResult. The transaction is ended in the finally block, so an
 * insert that throws leaves none of the batch written.
 */
package app.gateway.local;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import results.UnitResult;

/** Inserts the orders, each replacing the row with its receiptId, in one transaction. */
public final class ReplaceOrdersCallable implements Callable<Object> {
    private final OrderDaoImpl dao;
    private final ArrayList orders;

    public ReplaceOrdersCallable(OrderDaoImpl dao, ArrayList orders) {
        this.dao = dao;
        this.orders = orders;
    }

    @Override
    public Object call() {
        OrderDaoImpl.getDatabase(dao).beginTransaction();
        try {
            dao.insertAdapter.insert((Iterable<?>) orders);
            // Only a transaction marked successful here is committed by endTransaction.
            OrderDaoImpl.getDatabase(dao).setTransactionSuccessful();
            return UnitResult.INSTANCE;
        } finally {
            OrderDaoImpl.getDatabase(dao).endTransaction();
        }
    }
}

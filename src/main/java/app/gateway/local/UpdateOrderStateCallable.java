/*
 * Writes a new state into one order's row through a pooled statement. The state is converted to
 * text by the dao's converters, bound with the order id, and run in a transaction. The statement
 * goes back to the pool afterwards, and the method returns UnitResult.
 */
package app.gateway.local;

import com.app.tgtg.model.remote.order.OrderState;

import java.util.concurrent.Callable;

import results.UnitResult;
import statement.SqlStatement;

/** Sets the state of one order (UPDATE orders SET state = ? WHERE receiptId = ?). */
public final class UpdateOrderStateCallable implements Callable<Object> {
    private final OrderDaoImpl dao;
    private final OrderState state;
    private final String orderId;

    public UpdateOrderStateCallable(OrderDaoImpl dao, OrderState state, String orderId) {
        this.dao = dao;
        this.state = state;
        this.orderId = orderId;
    }

    @Override
    public Object call() {
        SqlStatement statement = dao.updateStateStatement.acquire();
        // Stores the state as the text form that OrderRows turns back into an OrderState with
        // toOrderState, so both directions must use the same converter pair.
        statement.bindString(1, OrderDaoImpl.getConverters(dao).fromOrderState(state));
        if (orderId == null) {
            // A null orderId binds NULL, which matches no receiptId, so nothing is updated.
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
            // Released in finally, so a failed update does not keep the pooled statement.
            dao.updateStateStatement.release(statement);
        }
    }
}

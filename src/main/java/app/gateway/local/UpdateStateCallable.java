/*
 * Wraps updateState as a suspending function object, which lets it be run as a transaction body.
 */
package app.gateway.local;

import com.app.tgtg.model.remote.order.OrderState;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** The transaction body of updateState: sets the state and marks the order for sync. */
public final class UpdateStateCallable implements Function1<Continuation<Object>, Object> {
    private final OrderDaoImpl dao;
    private final String orderId;
    private final OrderState state;

    public UpdateStateCallable(OrderDaoImpl dao, String orderId, OrderState state) {
        this.dao = dao;
        this.orderId = orderId;
        this.state = state;
    }

    @Override
    public Object invoke(Continuation<Object> continuation) {
        // Calls the interface's default implementation with this dao as the receiver. The
        // continuation is passed through, so the result is either the value or the
        // coroutine-suspended marker for the caller to resume.
        return OrderDao.DefaultImpls.updateState(dao, orderId, state, continuation);
    }
}

package app.gateway.local

import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState
import coroutine.Resumable
import coroutineframes.SuspendFrame
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import results.UnitResult

/**
 * The `orders` table (implemented by OrderDaoImpl). Each call takes the continuation of its
 * caller and returns its result, or COROUTINE_SUSPENDED when the result comes later through that
 * continuation; the suspend functions below this interface are the form Kotlin callers use.
 */
interface OrderDao {
    fun clearOrders(continuation: Resumable<in UnitResult>): Any?

    fun updateOrderState(orderId: String?, state: OrderState, frame: OrderStateSyncFrame): Any?

    fun deleteOrder(orderId: String?, continuation: Resumable<in UnitResult>): Any?

    fun replaceOrders(orders: ArrayList<*>, frame: ReplaceOrdersFrame): Any?

    /** Orders in state ACTIVE, newest purchase first. */
    fun getAllOrders(frame: SuspendFrame): Any?

    fun getOrderById(orderId: String?, frame: SuspendFrame): Any?

    fun insertOrder(order: Order, frame: SuspendFrame): Any?

    /** Updates the order's row and gives back the number of rows changed. */
    fun updateAndGetOrder(order: Order, frame: SuspendFrame): Any?

    /** Sets the state and marks the order for sync, in one transaction. */
    fun updateState(orderId: String?, state: OrderState, frame: UpdateStateFrame): Any?

    fun updateStateAndSetNeedsSync(orderId: String?, state: OrderState, needsSync: Boolean, frame: UpdateStateAndSyncFrame): Any?

    fun updateOrder(order: Order, frame: UpdateOrderFrame): Any?

    /** Every order, newest purchase first. */
    fun observeOrders(frame: ObserveOrdersFrame): Any?

    fun setNeedsSync(orderId: String?, frame: OrderStateSyncFrame, needsSync: Boolean): Any?

    /** The bodies of the calls that are made of other calls of this DAO. */
    object DefaultImpls {
        @JvmStatic
        fun updateStateAndSetNeedsSync(dao: OrderDao, orderId: String?, state: OrderState, needsSync: Boolean, frame: Continuation<Any?>): Any? =
            (suspend {
                dao.updateOrderState(orderId, state)
                dao.setNeedsSync(orderId, needsSync)
            }).startCoroutineUninterceptedOrReturn(frame)

        /** The transaction body of updateState. */
        @JvmStatic
        fun updateState(dao: OrderDao, orderId: String?, state: OrderState, frame: Continuation<Any?>): Any? =
            updateStateAndSetNeedsSync(dao, orderId, state, true, frame)
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> Continuation<T>.frame(): Continuation<Any?> = intercepted() as Continuation<Any?>

suspend fun OrderDao.clearOrders(): UnitResult =
    suspendCoroutineUninterceptedOrReturn { clearOrders(Resumable.of(it.intercepted())) }

suspend fun OrderDao.deleteOrder(orderId: String?): UnitResult =
    suspendCoroutineUninterceptedOrReturn { deleteOrder(orderId, Resumable.of(it.intercepted())) }

suspend fun OrderDao.updateOrderState(orderId: String?, state: OrderState): Any? =
    suspendCoroutineUninterceptedOrReturn { updateOrderState(orderId, state, OrderStateSyncFrame(it.frame())) }

suspend fun OrderDao.replaceOrders(orders: ArrayList<Order>): Any? =
    suspendCoroutineUninterceptedOrReturn { replaceOrders(orders, ReplaceOrdersFrame(it.frame())) }

@Suppress("UNCHECKED_CAST")
suspend fun OrderDao.getAllOrders(): List<Order> =
    suspendCoroutineUninterceptedOrReturn<Any?> { getAllOrders(SuspendFrame(it.frame())) } as List<Order>

suspend fun OrderDao.getOrderById(orderId: String?): Order? =
    suspendCoroutineUninterceptedOrReturn<Any?> { getOrderById(orderId, SuspendFrame(it.frame())) } as Order?

suspend fun OrderDao.insertOrder(order: Order): Any? =
    suspendCoroutineUninterceptedOrReturn { insertOrder(order, SuspendFrame(it.frame())) }

suspend fun OrderDao.updateAndGetOrder(order: Order): Int =
    suspendCoroutineUninterceptedOrReturn<Any?> { updateAndGetOrder(order, SuspendFrame(it.frame())) } as Int

suspend fun OrderDao.updateState(orderId: String?, state: OrderState): Any? =
    suspendCoroutineUninterceptedOrReturn { updateState(orderId, state, UpdateStateFrame(it.frame())) }

suspend fun OrderDao.updateStateAndSetNeedsSync(orderId: String?, state: OrderState, needsSync: Boolean): Any? =
    suspendCoroutineUninterceptedOrReturn { updateStateAndSetNeedsSync(orderId, state, needsSync, UpdateStateAndSyncFrame(it.frame())) }

suspend fun OrderDao.updateOrder(order: Order): Any? =
    suspendCoroutineUninterceptedOrReturn { updateOrder(order, UpdateOrderFrame(it.frame())) }

@Suppress("UNCHECKED_CAST")
suspend fun OrderDao.observeOrders(): List<Order> =
    suspendCoroutineUninterceptedOrReturn<Any?> { observeOrders(ObserveOrdersFrame(it.frame())) } as List<Order>

suspend fun OrderDao.setNeedsSync(orderId: String?, needsSync: Boolean): Any? =
    suspendCoroutineUninterceptedOrReturn { setNeedsSync(orderId, OrderStateSyncFrame(it.frame()), needsSync) }

/*
 * Room data-access interface for the orders table, looked up by receiptId, where needsSync marks
 * rows whose local changes have not been sent yet. Room generates the query, insert and update
 * methods. The two default methods combine them: one runs two UPDATEs in a transaction, the other
 * reads a row, edits it in memory and writes the whole entity back.
 */
package app.gateway.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState

@Dao
interface DaoOrder {
    @Query("SELECT * FROM orders")
    suspend fun getAllOrders(): List<Order>

    /**
     * Room stores Boolean as an integer, so 1 selects the rows still waiting for sync.
     */
    @Query("SELECT * FROM orders WHERE needsSync = 1")
    suspend fun getOrdersToSync(): List<Order>

    /**
     * Returns null when no row has this receiptId.
     */
    @Query("SELECT * FROM orders WHERE receiptId = :orderId LIMIT 1")
    suspend fun getOrderById(orderId: String): Order?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrder(order: Order)

    /**
     * REPLACE overwrites rows whose key conflicts and inserts new ones; rows missing from the list
     * stay.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replaceOrders(orders: ArrayList<Order>)

    @Update
    suspend fun updateOrder(order: Order)

    /**
     * Like updateOrder, this matches by primary key and writes nothing when no row matches.
     */
    @Update
    suspend fun saveOrder(order: Order)

    /**
     * Changes only state; needsSync keeps its value.
     */
    @Query("UPDATE orders SET state = :state WHERE receiptId = :orderId")
    suspend fun updateState(orderId: String, state: OrderState)

    @Query("UPDATE orders SET state = :state, needsSync = 1 WHERE receiptId = :orderId")
    suspend fun updateStateNeedingSync(orderId: String, state: OrderState)

    @Query("UPDATE orders SET state = :state, needsSync = :needsSync WHERE receiptId = :orderId")
    suspend fun updateStateAndSync(orderId: String, state: OrderState, needsSync: Boolean)

    @Query("UPDATE orders SET needsSync = :needsSync WHERE receiptId = :orderId")
    suspend fun updateNeedSync(orderId: String, needsSync: Boolean)

    @Query("DELETE FROM orders WHERE receiptId = :orderId")
    suspend fun deleteOrder(orderId: String)

    @Query("DELETE FROM orders")
    suspend fun clearOrders()

    /**
     * Both UPDATEs commit together, so no reader sees the new sync flag with the old state.
     */
    @Transaction
    suspend fun updateNeedSyncAndMarkAsUsed(orderId: String, state: OrderState, needsSync: Boolean) {
        updateNeedSync(orderId, needsSync)
        updateState(orderId, state)
    }

    suspend fun updateAndGetOrder(orderId: String, state: OrderState, needsSync: Boolean): Order?{
        getOrderById(orderId)?.apply {
            this.state = state
            this.needsSync = needsSync
            saveOrder(this)

            // This return leaves updateAndGetOrder itself, so the null below is reached only when
            // no row was found.
            return this
        }
        return null
    }
}

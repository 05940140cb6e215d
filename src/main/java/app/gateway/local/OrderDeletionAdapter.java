/*
 * Binds one order's id into a statement deleting the orders row with that receiptId; a null id
 * binds SQL NULL, which matches no row.
 */
package app.gateway.local;

import com.app.tgtg.model.remote.Order;

import persistence.AppDatabase;
import persistence.DeleteOrUpdateAdapter;
import statement.SqlStatement;

public final class OrderDeletionAdapter extends DeleteOrUpdateAdapter {
    public OrderDeletionAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final void bind(SqlStatement supportSQLiteStatement, Object obj) {
        String orderId = ((Order) obj).getOrderId();
        if (orderId == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, orderId);
        }
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `orders` WHERE `receiptId` = ?";
    }
}

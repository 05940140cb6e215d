/*
 * Supplies a statement deleting the orders rows whose receiptId equals its single bound parameter;
 * binding NULL matches no row.
 */
package app.gateway.local;

import persistence.AppDatabase;
import persistence.SharedStatement;

public final class DeleteByIdStatement extends SharedStatement {
    public DeleteByIdStatement(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM orders WHERE receiptId = ?";
    }
}

/*
 * Supplies a statement that sets needsSync on the orders row with a given receiptId: parameter 1
 * is the value, 2 the id.
 */
package app.gateway.local;

import persistence.AppDatabase;
import persistence.SharedStatement;

public final class UpdateNeedsSyncStatement extends SharedStatement {
    public UpdateNeedsSyncStatement(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE orders SET needsSync = ? WHERE receiptId = ?";
    }
}

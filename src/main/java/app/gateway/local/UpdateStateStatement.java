/*
 * Supplies a statement that sets state on the orders row with a given receiptId: parameter 1 is
 * the state, 2 the id.
 */
package app.gateway.local;

import persistence.AppDatabase;
import persistence.SharedStatement;

public final class UpdateStateStatement extends SharedStatement {
    public UpdateStateStatement(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE orders SET state = ? WHERE receiptId = ?";
    }
}

/*
 * Supplies a parameterless SQL statement that removes every row from the orders table when
 * executed.
 */
package app.gateway.local;

import persistence.AppDatabase;
import persistence.SharedStatement;

public final class DeleteAllStatement extends SharedStatement {
    public DeleteAllStatement(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM orders";
    }
}

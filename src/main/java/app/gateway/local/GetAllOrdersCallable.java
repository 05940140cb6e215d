/*
 * Runs the given query on the DAO's database with no cancellation signal and turns every returned
 * row into an Order through OrderRows.readAll and the DAO's converters.
 */
package app.gateway.local;

import android.database.Cursor;

import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import persistence.AccountHolder;

/** Runs the query and reads every row it returns into an Order. */
public final class GetAllOrdersCallable implements Callable<Object> {
    private final OrderDaoImpl dao;
    private final AccountHolder query;

    public GetAllOrdersCallable(OrderDaoImpl dao, AccountHolder query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() {
        Cursor cursor = DBUtil.query(OrderDaoImpl.getDatabase(dao), query, false, null);
        try {
            return OrderRows.readAll(cursor, OrderDaoImpl.getConverters(dao));
        } finally {
            cursor.close();
            query.release();
        }
    }
}

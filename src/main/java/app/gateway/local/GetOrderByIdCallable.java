package app.gateway.local;

import android.database.Cursor;

import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import persistence.AccountHolder;

/** Runs the query and reads its first row into an Order; null when it returns none. */
public final class GetOrderByIdCallable implements Callable<Object> {
    private final OrderDaoImpl dao;
    private final AccountHolder query;

    public GetOrderByIdCallable(OrderDaoImpl dao, AccountHolder query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() {
        Cursor cursor = DBUtil.query(OrderDaoImpl.getDatabase(dao), query, false, null);
        try {
            return cursor.moveToFirst() ? OrderRows.read(cursor, OrderDaoImpl.getConverters(dao)) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }
}

/*
 * Implements LocalDatabase as Room expects. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops and opens the four tables at schema version 3. createInvalidationTracker names
 * the tables observers can watch, and clearAllTables empties them in one transaction. Most DAO
 * implementations are created on first call, once per database, and are given this database.
 */
package com.app.tgtg.gateway.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.gateway.local.DaoImpression;
import app.gateway.local.DaoImpressionImpl;
import app.gateway.local.OrderDao;
import app.gateway.local.OrderDaoImpl;
import app.gateway.local.PaymentDetailDao;
import app.gateway.local.ResultListener;
import app.gateway.local.ResultListenerImpl;
import app.gateway.local.ServerSource;
import app.gateway.local.ServerSourceImpl;

/**
 * What Room's annotation processor would generate for LocalDatabase (Room finds it by this name):
 * the schema of each table and the DAO instances.
 */
public final class LocalDatabase_Impl extends LocalDatabase {
    /**
     * Passed to RoomOpenHelper as both the identity and the legacy hash; Room writes it into a new
     * database and compares it with the stored one on open, so a changed schema needs a new string
     * besides a new version.
     */
    private static final String IDENTITY = "orders-payments-impressions-v3";

    /** The `orders` table: one row per order, keyed by its order id in receiptId. */
    static final String CREATE_ORDERS = "CREATE TABLE IF NOT EXISTS `orders` (`cancelUntil` TEXT, `confirmationEmail` TEXT, "
            + "`foodHandlingInstruction` TEXT, `buffetHandlingInstruction` TEXT, `canUserSupplyPackaging` INTEGER NOT NULL, "
            + "`packagingOption` TEXT NOT NULL, `isRated` INTEGER NOT NULL, `canBeRated` INTEGER NOT NULL, "
            + "`itemCollectionInfo` TEXT, `itemId` TEXT, `itemName` TEXT, `salesTaxes` TEXT, `quantity` INTEGER, "
            + "`overallRating` INTEGER, `receiptId` TEXT NOT NULL, `state` TEXT NOT NULL, `storeBranch` TEXT, `storeId` TEXT, "
            + "`storeName` TEXT, `timeOfPurchase` TEXT, `wouldBuyAgain` INTEGER, `isBuffet` INTEGER NOT NULL, "
            + "`canShowBestBeforeExplainer` INTEGER NOT NULL, `showSalesTaxes` INTEGER NOT NULL, `orderType` TEXT, "
            + "`needsSync` INTEGER, `hasCollectionTimeChanged` INTEGER NOT NULL, `hasCollectionStateChanged` INTEGER NOT NULL, "
            + "`cover_currentUrl` TEXT, `cover_pictureId` TEXT, `logo_currentUrl` TEXT, `logo_pictureId` TEXT, "
            + "`pickup_intervalStart` TEXT, `pickup_intervalEnd` TEXT, `information` TEXT, `streetAddress` TEXT, `city` TEXT, "
            + "`county` TEXT, `postalCode` TEXT, `stateOrProvince` TEXT, `isoCode` TEXT, `countryName` TEXT, `latitude` REAL, "
            + "`longitude` REAL, `currency` TEXT, `decimals` INTEGER, `minorUnits` INTEGER, `excl_tax_currency` TEXT, "
            + "`excl_tax_decimals` INTEGER, `excl_tax_minorUnits` INTEGER, `incl_tax_currency` TEXT, `incl_tax_decimals` INTEGER, "
            + "`incl_tax_minorUnits` INTEGER, `total_tax_currency` TEXT, `total_tax_decimals` INTEGER, "
            + "`total_tax_minorUnits` INTEGER, `redeem_intervalStart` TEXT, `redeem_intervalEnd` TEXT, "
            + "`store_logo_currentUrl` TEXT, `store_logo_pictureId` TEXT, `user_address_name` TEXT, `user_address_email` TEXT, "
            + "`user_address_phoneCountryCode` TEXT, `user_address_phone` TEXT, `user_address_address1` TEXT, "
            + "`user_address_address2` TEXT, `user_address_city` TEXT, `user_address_state` TEXT, `user_address_postalCode` TEXT, "
            + "`user_address_country` TEXT, `user_address_streetName` TEXT, `user_address_houseNumber` TEXT, "
            + "`user_address_houseNumberAddition` TEXT, PRIMARY KEY(`receiptId`))";

    /** The `location_entry` table: one value per code. */
    static final String CREATE_LOCATION_ENTRY = "CREATE TABLE IF NOT EXISTS `location_entry` (`code` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`code`))";

    /** The `payment_result` table: the last known state of each payment. */
    static final String CREATE_PAYMENT_RESULT = "CREATE TABLE IF NOT EXISTS `payment_result` (`paymentId` TEXT NOT NULL, `state` TEXT NOT NULL, PRIMARY KEY(`paymentId`))";

    /** The `impressions` table: usage events waiting to be taken in a batch. */
    static final String CREATE_IMPRESSIONS = "CREATE TABLE IF NOT EXISTS `impressions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event` TEXT NOT NULL)";

    private volatile OrderDao orderDao;
    private volatile DaoImpression impressionDao;
    private volatile ServerSource serverSource;
    private volatile ResultListener resultListener;
    private final PaymentDetailDao paymentDetailDao = new PaymentDetailDao() {
    };

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 3 is the schema version and matches the @Database version in LocalDatabase; a stored
        // database with another version and no migration goes through dropAllTables, then
        // createAllTables.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Runs for a new database and after dropAllTables; IF NOT EXISTS makes a repeat
                // harmless, and the order does not matter because no table refers to another.
                db.execSQL(CREATE_ORDERS);
                db.execSQL(CREATE_LOCATION_ENTRY);
                db.execSQL(CREATE_PAYMENT_RESULT);
                db.execSQL(CREATE_IMPRESSIONS);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops all four tables, losing orders, location entries, payment results and
                // waiting impressions.
                db.execSQL("DROP TABLE IF EXISTS `orders`");
                db.execSQL("DROP TABLE IF EXISTS `location_entry`");
                db.execSQL("DROP TABLE IF EXISTS `payment_result`");
                db.execSQL("DROP TABLE IF EXISTS `impressions`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Hands the open database to the invalidation tracker so writes to the tracked
                // tables can reach observers.
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        RoomOpenHelper callback = new RoomOpenHelper(config, delegate, IDENTITY, IDENTITY);
        // The platform open helper comes from the factory in config under the file name from
        // LocalDatabase; RoomOpenHelper, as its callback, decides between create, upgrade and
        // open.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views; the names listed are the tables
        // observers may register for, spelled as in the CREATE statements.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "orders", "location_entry", "payment_result", "impressions");
    }

    @Override
    public void clearAllTables() {
        // Getting the writable database opens the file before the transaction begins.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            // DELETE empties each table but keeps it; the impressions AUTOINCREMENT counter
            // survives too, so new ids carry on after the highest id used.
            db.execSQL("DELETE FROM `orders`");
            db.execSQL("DELETE FROM `location_entry`");
            db.execSQL("DELETE FROM `payment_result`");
            db.execSQL("DELETE FROM `impressions`");
            // Marking success lets endTransaction commit; if any DELETE throws, this is skipped
            // and all four deletes roll back together.
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // In finally, so it runs after commit or rollback: a FULL checkpoint copies the
            // write-ahead log into the main file, and the cursor is closed at once since only that
            // effect is wanted.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
        }
    }

    @Override
    public OrderDao orderDao() {
        // The field is volatile and checked again under the lock, so two threads making the first
        // call build one OrderDaoImpl. Later calls skip the lock. serverSource, resultListener and
        // impressionDao follow the same pattern.
        if (orderDao == null) {
            synchronized (this) {
                if (orderDao == null) orderDao = new OrderDaoImpl(this);
            }
        }
        return orderDao;
    }

    @Override
    public ServerSource serverSource() {
        if (serverSource == null) {
            synchronized (this) {
                if (serverSource == null) serverSource = new ServerSourceImpl(this);
            }
        }
        return serverSource;
    }

    @Override
    public ResultListener resultListener() {
        if (resultListener == null) {
            synchronized (this) {
                if (resultListener == null) resultListener = new ResultListenerImpl(this);
            }
        }
        return resultListener;
    }

    @Override
    public PaymentDetailDao paymentDetailDao() {
        return paymentDetailDao;
    }

    @Override
    public DaoImpression impressionDao() {
        if (impressionDao == null) {
            synchronized (this) {
                if (impressionDao == null) impressionDao = new DaoImpressionImpl(this);
            }
        }
        return impressionDao;
    }
}

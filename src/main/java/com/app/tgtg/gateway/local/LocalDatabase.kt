/*
 * Declares the Room database's DAO getters, which LocalDatabase_Impl implements. getInstance
 * builds the database lazily, falling back to destructive migration when the version changes.
 */
package com.app.tgtg.gateway.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import app.gateway.local.DaoImpression
import app.gateway.local.OrderDao
import app.gateway.local.PaymentDetailDao
import app.gateway.local.ResultListener
import app.gateway.local.ServerSource
import app.impression.Impression
import com.app.tgtg.model.remote.Order
import persistence.AppDatabase

/**
 * The app's local database. One instance per process, opened on the application context.
 */
@Database(entities = [Order::class, Impression::class], version = 3, exportSchema = false)
abstract class LocalDatabase : AppDatabase() {

    abstract fun orderDao(): OrderDao

    abstract fun serverSource(): ServerSource

    abstract fun resultListener(): ResultListener

    abstract fun paymentDetailDao(): PaymentDetailDao

    abstract fun impressionDao(): DaoImpression

    /** The orders table, under the name the session code uses. */
    fun orderCache(): OrderDao = orderDao()

    companion object {
        @Volatile
        private var instance: LocalDatabase? = null

        // Double-checked: once built, the volatile read skips the lock; the second check inside
        // the lock stops two first callers from each building a database.
        fun getInstance(context: Context): LocalDatabase =
            instance ?: synchronized(this) {
                // When a stored database has a version other than 3 and no migration,
                // fallbackToDestructiveMigration drops and recreates every table, so cached data
                // is lost rather than the open failing.
                instance ?: Room.databaseBuilder(context.applicationContext, LocalDatabase::class.java, "local.db")
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { instance = it }
            }

        /** The same instance as getInstance. */
        fun getDatabase(context: Context): LocalDatabase = getInstance(context)
    }
}

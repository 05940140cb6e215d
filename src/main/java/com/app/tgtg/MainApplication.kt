package com.app.tgtg

import androidx.activity.o_2
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.analytics.AnalyticsTracker
import app.core.BaseApplication
import app.gateway.local.AppSettingsManager
import app.gateway.local.UserDataManager

/**
 * The application. BaseApplication builds the DI graph and injects [workerFactory] before
 * [onCreate] runs here; WorkManager builds the app's workers through it.
 */
class MainApplication : BaseApplication(), Configuration.Provider {

    lateinit var workerFactory: HiltWorkerFactory

    override fun onCreate() {
        super.onCreate()
        o_2.init(this)
        // The user and app settings stores read and write their preferences through this context.
        UserDataManager.context = this
        AppSettingsManager.instance.context = this
        AnalyticsTracker.init(this)
    }

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(workerFactory).build()

    companion object {
        /** The stability marker the compiler gives each class; read by FunctionConsumer. */
        @JvmField
        var stable: Int = 0
    }
}

package com.app.tgtg

import android.content.Intent
import androidx.activity.o_2
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.analytics.AnalyticsTracker
import app.core.BaseApplication
import app.gateway.local.AppSettingsManager
import app.gateway.local.UserDataManager
import app.user.service.clearLocalDatabase
import app.util.PriceFormatUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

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
        // Whether Play services are there (none under Robolectric), for the Google button, push and the receipts check.
        o_2.appsettings.edit().putBoolean("_googlePlayAvailable", GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS).apply()
        // A session the server ended (its token refresh refused): UserDataManager has removed the
        // user; the rest of the logout's local wipe follows, then the launcher, afresh, shows login.
        UserDataManager.onLogout = {
            GlobalScope.launch(Dispatchers.Main) {
                clearLocalDatabase(this@MainApplication)
                PriceFormatUtils.clearAllData(this@MainApplication)
                packageManager.getLaunchIntentForPackage(packageName)?.let {
                    startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }
            }
        }
    }

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(workerFactory).build()

    companion object {
        /** The stability marker the compiler gives each class; read by FunctionConsumer. */
        @JvmField
        var stable: Int = 0
    }
}

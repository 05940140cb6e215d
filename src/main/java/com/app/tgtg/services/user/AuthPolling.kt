package com.app.tgtg.services.user

import android.content.Context
import android.content.Intent
import androidx.activity.o_2
import app.api.ApiClient
import app.user.service.UserService
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.model.remote.user.requests.AuthByRequestPollingIdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Waits for a pending e-mail login: asks the server every few seconds whether the login link of
 * the polling id in appsettings ("currentPollingId") has been opened. The server answers 202 while
 * it has not; once it has, the login answer is handed to UserService like any other login, and
 * the start screen opens anew to route the signed-in user as after any login (a sign-up's as new).
 */
object AuthPolling {

    private const val INTERVAL_MS = 3000L

    @Volatile
    private var job: Job? = null

    @JvmStatic
    fun startPolling(context: Context) {
        cancelPoll(context)
        val pollingId = o_2.appsettings.getString("currentPollingId", null) ?: return
        val appContext = context.applicationContext ?: context
        job = GlobalScope.launch(Dispatchers.IO) {
            while (isActive) {
                val response = try {
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(true)
                    }
                    ApiClient.instance!!.api.authByPollingId(AuthByRequestPollingIdRequest(requestPollingId = pollingId))
                } catch (e: Exception) {
                    // No answer (offline): ask again later.
                    null
                }
                if (response != null) {
                    val body = response.body()
                    if (response.code() == 200 && body != null) {
                        val newUser = o_2.appsettings.getBoolean("emailSignupOngoing", false)
                        o_2.appsettings.edit().remove("currentPollingId").putBoolean("emailSignupOngoing", false).apply()
                        withContext(Dispatchers.Main) {
                            try {
                                if (UserService.handleLoginResponse(body)) {
                                    appContext.startActivity(
                                        Intent(appContext, SplashActivity::class.java).putExtra("LOGGED_IN_NEW_USER", newUser)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
                                    )
                                }
                            } catch (e: UserService.ServiceException) {
                                e.printStackTrace()
                            }
                        }
                        return@launch
                    }
                    // Unknown or already used polling id: nothing more to wait for.
                    if (response.code() != 202) return@launch
                }
                delay(INTERVAL_MS)
            }
        }
    }

    /** Stops waiting for the pending login. */
    @JvmStatic
    fun cancel(context: Context) = cancelPoll(context)

    @JvmStatic
    fun cancelPoll(context: Context) {
        job?.cancel()
        job = null
    }
}

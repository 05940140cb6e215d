/*
 * Checks an emailed pin against the API and completes login. It ensures session access, sends the
 * pin request, and retries it once when the first attempt fails with HTTP 401 and a session
 * refresh succeeds. With a response in hand, it marks the stored user's email as verified and then
 * passes the response to UserService.handleLoginResponse. Success is reported only when that call
 * returns true. Any exception on this path, including one from the retry, becomes a single
 * code-error callback.
 */
package app.user.service

import androidx.activity.o_2
import app.api.ApiClient
import app.session.SessionRefresher
import app.login.LoginType
import app.gateway.local.UserDataManager as UserManager
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.response.LoginResponse

class AuthByPinContinuation(
    private val userService: UserService,
    private val callback: UserService.UserEventListener,
    private val email: String,
    private val pin: String,
    private val deviceId: String
) {
    suspend fun run() {
        try {
            SessionRefresher.ensureAccess()
            val loginResponse: LoginResponse = try {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                ApiClient.instance!!.api.authByRequestPin(
                    AuthByRequestPinRequest(
                        email = email,
                        requestPin = pin,
                        deviceId = deviceId
                    )
                )
            } catch (e: Exception) {
                // Retry once after a token refresh when the request was unauthorized
                if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(true)
                    }
                    ApiClient.instance!!.api.authByRequestPin(
                        AuthByRequestPinRequest(
                            email = email,
                            requestPin = pin,
                            deviceId = deviceId
                        )
                    )
                } else {
                    // Non-401 failures, or a 401 whose refresh fails, go to the outer catch and
                    // report the code error.
                    throw e
                }
            }

            // The email is flagged as verified before handleLoginResponse runs. It stays set even
            // when that call returns false and no success callback follows.
            UserManager.getUser().setUserEmailVerified(true)

            if (userService.handleLoginResponse(loginResponse)) {
                // Both branches report the same success; the signup flag is cleared only when it
                // was set.
                if (o_2.appsettings.getBoolean("emailSignupOngoing", false)) {
                    o_2.appsettings.edit().putBoolean("emailSignupOngoing", false).apply()
                    callback.onLoginSuccess(LoginType.EMAIL_USER, "Code")
                } else {
                    callback.onLoginSuccess(LoginType.EMAIL_USER, "Code")
                }
            }
        } catch (e: Exception) {
            // This one resource id covers every failure, including network errors and failures
            // inside handleLoginResponse.
            callback.onError(R.string.email_login_code_error)
        }
    }
}

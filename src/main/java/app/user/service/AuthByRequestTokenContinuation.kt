/*
 * Exchanges a request token plus email for a login, using the same access check and single 401
 * retry as the pin flow. Callers get plain lambdas rather than the listener: onSuccess receives
 * whether an email signup is ongoing, and onError receives a string resource id. Unlike the pin
 * flow, email verification is set only after handleLoginResponse accepts the response. The signup
 * flag is read here but not cleared.
 */
package app.user.service

import androidx.activity.o_2
import app.api.ApiClient
import app.session.SessionRefresher
import app.gateway.local.UserDataManager as UserManager
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.requests.AuthByRequestTokenRequest
import com.app.tgtg.model.remote.user.response.LoginResponse

class AuthByRequestTokenContinuation(
    private val userService: UserService,
    private val onSuccess: (Boolean) -> Unit,
    private val onError: (Int) -> Unit,
    private val token: String,
    private val email: String,
    private val deviceId: String
) {
    suspend fun run() {
        try {
            SessionRefresher.ensureAccess()
            val loginResponse: LoginResponse = try {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                ApiClient.instance!!.api.authByRequestToken(
                    AuthByRequestTokenRequest(
                        requestToken = token,
                        email = email,
                        deviceId = deviceId
                    )
                )
            } catch (e: Exception) {
                // Retry once after a token refresh when the request was unauthorized
                if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) {
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(true)
                    }
                    ApiClient.instance!!.api.authByRequestToken(
                        AuthByRequestTokenRequest(
                            requestToken = token,
                            email = email,
                            deviceId = deviceId
                        )
                    )
                } else {
                    // Rethrown failures reach the outer catch and become the generic error.
                    throw e
                }
            }

            // When this returns false, neither onSuccess nor onError is called.
            if (userService.handleLoginResponse(loginResponse)) {
                UserManager.getUser().setUserEmailVerified(true)

                // A missing key reads as false, so callers see a plain login.
                onSuccess(o_2.appsettings.getBoolean("emailSignupOngoing", false))
            }
        } catch (e: Exception) {
            // Every failure, including the retried request, maps to the same generic
            // undefined-error string.
            onError(R.string.generic_err_undefined_error)
        }
    }
}

/*
 * Performs a direct web-to-app login through the shared API client. An unauthorized failure is
 * retried once if the session refresher permits it. The response goes to handleLoginResponse, and
 * success is reported only when that returns true. Every exception ends in onError with one
 * generic message resource.
 */
package app.user.service

import androidx.activity.o_2
import app.api.ApiClient
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.requests.DirectWebToAppLoginRequest
import com.app.tgtg.model.remote.user.response.LoginResponse
import app.session.SessionRefresher

internal suspend fun UserService.authPartnerLogin(
    onSuccess: () -> Unit,
    onError: (Int) -> Unit,
    firstName: String,
    lastName: String
) {
    try {
        SessionRefresher.ensureAccess()
        val response = try {
            loginByDirectWebToApp(firstName, lastName)
        } catch (e: Exception) {
            // On a 401, the login is tried once more if the check allows it
            if (!o_2.isHttpError(401, e) || !SessionRefresher.refreshOnUnauthorized()) throw e
            loginByDirectWebToApp(firstName, lastName)
        }
        // When handleLoginResponse returns false, neither callback is called.
        if (handleLoginResponse(response)) {
            onSuccess()
        }
    } catch (e: Exception) {
        // This also catches a rethrown first-attempt error and a failing retry.
        onError(R.string.generic_err_undefined_error)
    }
}
private suspend fun loginByDirectWebToApp(email: String, token: String): LoginResponse {
    // Creates and stores a production client when none is set, so later calls reuse it.
    val service = ApiClient.instance ?: ApiClient(useProd = true).also { ApiClient.instance = it }

    val requestBody = DirectWebToAppLoginRequest(
        email = email,
        token = token
    )

    return service.tgtgApi.loginByDirectWebToApp(requestBody)
}

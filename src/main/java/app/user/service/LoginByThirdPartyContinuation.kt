/*
 * Logs in through a third-party provider and maps each outcome to a listener callback. Request
 * errors are converted to NetworkException where possible. A FAILED_LOGIN message or service
 * status 20 triggers onTokenRefreshed with the request's access token. Other mapped errors report
 * a string resource, and any other failure reports a connectivity message.
 */
package app.user.service

import app.api.ApiClient
import com.app.tgtg.R
import app.login.LoginType
import com.app.tgtg.model.remote.user.requests.LoginByThirdPartyRequest
import errors.ErrorCodeException as NetworkException

@Suppress("unused")
internal suspend fun UserService.loginByThirdParty(
    callback: UserService.UserEventListener,
    loginRequest: LoginByThirdPartyRequest
) {
    try {
        try {
            val service = ApiClient.instance ?: ApiClient(useProd = true).also { ApiClient.instance = it }
            val loginResponse = service.tgtgApi.loginByThirdParty(loginRequest)
            if (handleLoginResponse(loginResponse)) {
                callback.onLoginSuccess(
                    type = if (loginRequest.provider == "FACEBOOK") LoginType.FACEBOOK_USER else LoginType.GOOGLE_USER,
                    method = "None"
                )
            }
        } catch (e: Throwable) {
            // Rethrow as a NetworkException where the error can be mapped to one
            throw NetworkException.from(e) ?: e
        }
    } catch (e: NetworkException) {
        // Case-sensitive match; a null message does not match and falls through to the
        // busy-servers error.
        if (e.message.equals("FAILED_LOGIN", false)) {
            callback.onTokenRefreshed(accessToken = loginRequest.accessToken)
        } else {
            callback.onErrorCodeReceived(R.string.generic_error_servers_are_busy)
        }
    } catch (e: UserService.ServiceException) {
        if (e.statusCode == 20) {
            callback.onTokenRefreshed(accessToken = loginRequest.accessToken)
        } else {
            // Uses the exception's own message resource when present, otherwise the busy-servers
            // string.
            callback.onErrorCodeReceived(e.messageResId ?: R.string.generic_error_servers_are_busy)
        }
    } catch (_: Throwable) {
        callback.onErrorCodeReceived(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
    }

}

/*
 * Signs up through a third-party provider and reports the result to the listener. Request errors
 * are converted to NetworkException where possible. All failures go through onStatusCodeReceived:
 * NetworkException reports the busy-servers message, ServiceException reports its own message
 * resource, and anything else reports a connectivity message. Success is reported only when
 * handleLoginResponse returns true.
 */
package app.user.service

import app.api.ApiClient
import com.app.tgtg.R
import app.login.LoginType
import com.app.tgtg.model.remote.user.requests.SignUpByThirdPartyRequest
import errors.ErrorCodeException as NetworkException

@Suppress("unused")
internal suspend fun UserService.signUpByThirdParty(
    callback: UserService.UserEventListener,
    signUpRequest: SignUpByThirdPartyRequest
) {
    try {
        try {
            val service = ApiClient.instance ?: ApiClient(useProd = true)
                                .also { ApiClient.instance = it }
            val userSignUpResponse = service.tgtgApi.signUpByThirdParty(signUpRequest)
            if (handleLoginResponse(userSignUpResponse)) {
                callback.onLoginSuccess(
                    type = if (signUpRequest.provider == "FACEBOOK") LoginType.FACEBOOK_USER else LoginType.GOOGLE_USER,
                    method = "None"
                )
            }
        } catch (e: Throwable) {
            // Rethrow as a NetworkException where the error can be mapped to one
            throw NetworkException.from(e) ?: e
        }
    } catch (_: NetworkException) {
        callback.onStatusCodeReceived(R.string.generic_error_servers_are_busy)
    } catch (e: UserService.ServiceException) {
        callback.onStatusCodeReceived(e.messageResId)
    } catch (_: Throwable) {
        callback.onStatusCodeReceived(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
    }

}

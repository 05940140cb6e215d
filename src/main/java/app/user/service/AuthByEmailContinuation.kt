/*
 * Sends an email authentication request through the shared API client and turns the response state
 * into at most one listener callback. WAIT stores the polling id in app settings before reporting
 * it, while TERMS and PARTNER map to their own callbacks. Any other state produces no callback at
 * all. Failures are converted to the API exception type where possible, so a TOO_MANY_REQUESTS
 * code gets its own callback and everything else reports a null error.
 */
package app.user.service

import android.util.Log
import androidx.activity.o_2
import app.api.ApiClient
import errors.ErrorCodeException as ApiException
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest

class AuthByEmailContinuation(
    private val callback: UserService.UserEventListener,
    private val request: EmailAuthenticateRequest
) {
    suspend fun run() {
        try {
            try {
                // The client is created on first use and reused by later calls.
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                val authResponse = ApiClient.instance!!.api.authenticateByEmail(request)
                Log.d("UserService", "authResponse.state: ${authResponse.state}")

                when (authResponse.state) {
                    "WAIT" -> {
                        // A WAIT response without a polling id ends with no callback.
                        authResponse.pollingId?.let { polling ->
                            o_2.appsettings.edit().putString(
                                "currentPollingId", polling).apply()
                            // The polling id is already stored at this point, so a request with a
                            // null email saves it but fires no callback.
                            request.email?.let { email ->
                                callback.onWaitForPolling(polling, email)
                            }
                        }
                    }
                    "TERMS" -> {
                        callback.onLoginTerms()
                    }
                    "PARTNER" -> {
                        authResponse.partnerUrl?.let { url ->
                            request.email?.let { email ->
                                callback.onPartnerRedirect(url, email)
                            }
                        }
                    }
                }
            } catch (t: Throwable) {
                // When ApiException.from returns null the original throwable is rethrown; it then
                // reaches the Exception branch, or escapes run if it is not an Exception.
                throw ApiException.from(t) ?: t
            }
        } catch (e: ApiException) {
            // Other API error codes and non-API exceptions reach `onError(null)`.
            if (e.errorCode == "TOO_MANY_REQUESTS") {
                callback.onTooManyRequests()
            } else {
                callback.onError(null)
            }
        } catch (e: Exception) {
            callback.onError(null)
        }
    }
}

/*
 * Sends consumer and business support tickets, refund choices and support file uploads through
 * ApiService, with every call wrapped in the same session-guarded pattern. Each method first
 * awaits SessionRefresher.ensureAccess and then makes the request, and any recovery happens in the
 * catch block. A failure from the retried call is not caught, so it reaches the caller. The same
 * holds for any first failure that is not a 401, or whose token refresh fails.
 */
package app.repository

import androidx.activity.o_2
import app.api.ApiService
import app.session.SessionRefresher
import com.app.tgtg.model.remote.support.request.BusinessSupportRequest
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import com.app.tgtg.model.remote.support.response.ConsumerRefundChoiceRequest
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import okhttp3.ResponseBody as ApiResponse

/**
 * Every call ensures a session and tries once. It retries once only when o_2.isHttpError(401, …) holds and
 * the token refresh returns true.
 */
class ContactUsRepository(val apiService: ApiService) {

    suspend fun sendConsumerSupportTicket(body: ConsumerSupportRequest): ConsumerSupportResponse {
        SessionRefresher.ensureAccess()
        return try {
            apiService.sendConsumerSupport(body)
        } catch (throwable: Exception) {
            // The checks run in order, so refreshOnUnauthorized is called only for a 401, and a
            // failed refresh rethrows the original exception.
            if (o_2.isHttpError(401, throwable) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.sendConsumerSupport(body)
            } else throw throwable
        }
    }

    suspend fun sendRefundChoice(body: ConsumerRefundChoiceRequest): ApiResponse {
        SessionRefresher.ensureAccess()
        return try {
            apiService.chooseRefund(body)
        } catch (throwable: Exception) {
            if (o_2.isHttpError(401, throwable) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.chooseRefund(body)
            } else throw throwable
        }
    }

    suspend fun sendBusinessSupportTicket(body: BusinessSupportRequest): ApiResponse {
        SessionRefresher.ensureAccess()
        return try {
            apiService.sendBusinessSupport(body)
        } catch (throwable: Exception) {
            if (o_2.isHttpError(401, throwable) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.sendBusinessSupport(body)
            } else throw throwable
        }
    }

    /**
     * Unlike the other calls, the result is typed Any?, so callers must cast it; the retry passes
     * the same files list again.
     */
    suspend fun uploadFiles(files: ArrayList<okhttp3.MultipartBody.Part>): Any? {
        SessionRefresher.ensureAccess()

        return try {
            apiService.uploadSupportFiles(files)
        } catch (t: Exception) {
            if (o_2.isHttpError(401, t) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.uploadSupportFiles(files)
            } else {
                throw t
            }
        }
    }
}

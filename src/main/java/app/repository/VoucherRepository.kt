/*
 * Wraps four voucher endpoints of ApiService, each keyed by the signed-in user's id from
 * UserDataManager. The retry rebuilds the request, so it reads the user id again after the token
 * refresh. An error from the retry, or any error other than an accepted 401, reaches the caller
 * unchanged.
 */
package app.repository

import androidx.activity.o_2
import app.api.ApiService
import app.gateway.local.UserDataManager
import app.session.SessionRefresher
import com.app.tgtg.model.remote.voucher.request.AddVoucherRequest
import com.app.tgtg.model.remote.voucher.request.VoucherDetailRequest
import com.app.tgtg.model.remote.voucher.request.VoucherFilterRequest
import com.app.tgtg.model.remote.voucher.request.VoucherListRequest
import com.app.tgtg.model.remote.voucher.Voucher
import com.app.tgtg.model.remote.voucher.response.AddVoucherResponse
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherFilterResponse

/**
 * The user's vouchers. Every call ensures a session and tries once; it retries once only when
 * o_2.isHttpError(401, …) holds and the token refresh returns true.
 */
class VoucherRepository(val apiService: ApiService) {

    /**
     * Passes voucherId alongside a request that holds only the user id.
     */
    suspend fun getVoucherDetails(voucherId: String): VoucherDetails {
        // Refreshes first when the stored token expires within 60 seconds, so most calls need no
        // retry.
        SessionRefresher.ensureAccess()
        // The try spans only the network call, so a failure in ensureAccess propagates without a
        // retry.
        return try {
            apiService.getVoucherDetails(voucherId, VoucherDetailRequest(UserDataManager.getInstance().user.userId))
        } catch (throwable: Exception) {
            // A 401 alone is not enough: when refreshOnUnauthorized returns false (no refresh
            // token, or the refresh failed or was refused), the original 401 is rethrown.
            if (o_2.isHttpError(401, throwable) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.getVoucherDetails(voucherId, VoucherDetailRequest(UserDataManager.getInstance().user.userId))
            } else throw throwable
        }
    }

    /** The user's vouchers (the payment details list them). */
    suspend fun listVouchers(): List<Voucher> {
        SessionRefresher.ensureAccess()
        return try {
            // A null voucher list in the response becomes an empty list, so callers never get
            // null.
            apiService.listVouchers(VoucherListRequest(UserDataManager.getInstance().user.userId)).vouchers.orEmpty()
        } catch (throwable: Exception) {
            if (o_2.isHttpError(401, throwable) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.listVouchers(VoucherListRequest(UserDataManager.getInstance().user.userId)).vouchers.orEmpty()
            } else throw throwable
        }
    }

    /** The stores a filtered voucher is limited to (whitelist) or not valid at (blacklist). */
    suspend fun getVoucherFilters(voucherId: String): VoucherFilterResponse {
        SessionRefresher.ensureAccess()
        return try {
            apiService.getStoreFilterList(voucherId, VoucherFilterRequest(UserDataManager.getInstance().user.userId))
        } catch (throwable: Exception) {
            // Follows the same single-retry rule as getVoucherDetails; a 401 from the retry itself
            // is not caught.
            if (o_2.isHttpError(401, throwable) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.getStoreFilterList(voucherId, VoucherFilterRequest(UserDataManager.getInstance().user.userId))
            } else throw throwable
        }
    }

    /** Adds the voucher that [code] names to the user's vouchers. */
    suspend fun addVoucher(code: String): AddVoucherResponse {
        SessionRefresher.ensureAccess()
        return try {
            // The code is sent as given, with no trimming or checking here.
            apiService.addVoucher(AddVoucherRequest(UserDataManager.getInstance().user.userId, code))
        } catch (throwable: Exception) {
            if (o_2.isHttpError(401, throwable) && SessionRefresher.refreshOnUnauthorized()) {
                apiService.addVoucher(AddVoucherRequest(UserDataManager.getInstance().user.userId, code))
            } else throw throwable
        }
    }
}

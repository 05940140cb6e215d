/*
 * Makes the main screen's backend calls through the ApiClient instance shared across the app,
 * creating that client when none exists yet. Each call goes through call, which first ensures
 * session access and, on an HTTP 401, retries once after a successful refresh. fetchOrders joins
 * the active and inactive order lists and picks the orders whose collection time or state changed.
 */
package app.mainscreen

import androidx.activity.o_2
import app.api.ApiClient
import app.api.ApiService
import app.gateway.local.UserDataManager
import app.session.SessionRefresher
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest
import com.app.tgtg.model.remote.payment.response.PaymentMethodsResponse
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.order.request.ListOrdersRequest
import com.app.tgtg.model.remote.voucher.request.VoucherDetailRequest
import com.app.tgtg.model.remote.voucher.request.VoucherListRequest
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherList
import kotlinx.coroutines.CancellationException
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The main screen's calls, through the shared API client. Like the other repositories, each call
 * first makes sure the session has an access token, and a 401 gets one refresh and one retry.
 */
class MainRepositoryImpl : MainRepository {

    /**
     * This is a getter, so every access reads ApiClient.instance again and uses any client set
     * elsewhere later.
     */
    private val api: ApiService
        get() = (ApiClient.instance ?: ApiClient(true).also { ApiClient.instance = it }).api

    private suspend fun <T> call(block: suspend (ApiService) -> T): T {
        SessionRefresher.ensureAccess()
        return try {
            block(api)
        } catch (e: Exception) {
            // The retry runs the same block once; a second failure, or a refresh that returns
            // false, propagates. Any other error is rethrown unchanged.
            if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) block(api) else throw e
        }
    }

    /** A failed fetch cancels the main screen's order check, which then ends quietly. */
    override suspend fun fetchOrders(): Pair<List<Order>, List<Order>> {
        val userId = UserDataManager.getUserId2()
        // The two lists are fetched one after the other, and a null orderList counts as empty.
        val (active, inactive) = try {
            call { it.listActiveOrders(ListActiveOrdersRequest(userId)) }.orderList.orEmpty() to
                call { it.listInactiveOrders(ListOrdersRequest(userId)) }.orderList.orEmpty()
        } catch (e: Exception) {
            // Either failure surfaces as a cancellation, so the calling coroutine stops instead of
            // reporting an error.
            throw CancellationException(e.message)
        }
        // For example, active A with a changed time, inactive B with a changed state and inactive
        // C with neither give [A, B].
        val changed = (active + inactive).filter { it.hasCollectionTimeChanged || it.hasCollectionStateChanged }
        return active to changed
    }

    override suspend fun fetchVouchers(): VoucherList? =
        call { it.listVouchers(VoucherListRequest(UserDataManager.getUserId2())) }

    override suspend fun fetchVoucherDetails(voucherId: String): VoucherDetails =
        call { it.getVoucherDetails(voucherId, VoucherDetailRequest(UserDataManager.getUserId2())) }

    override suspend fun fetchUserSettings(): UserSettings = call { it.getUserSettings() }

    override suspend fun fetchPaymentMethods(): PaymentMethodsResponse =
        call { it.getPaymentMethods(PaymentMethodsRequest()) }

    /**
     * The raw Response is returned, so the caller reads the status and body itself.
     */
    override suspend fun verifyEmail(token: String): Response<ResponseBody> = call { it.confirmEmail(token) }

    override fun isLoggedIn(): Boolean = UserDataManager.isLoggedIn()
}

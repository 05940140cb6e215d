package app.mainscreen

import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.payment.response.PaymentMethodsResponse
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherList
import okhttp3.ResponseBody
import retrofit2.Response

/** What the main screen asks of the backend and the session. */
interface MainRepository {
    /** The active orders, and the orders whose collection changed (active or not). */
    suspend fun fetchOrders(): Pair<List<Order>, List<Order>>

    suspend fun fetchVouchers(): VoucherList?

    suspend fun fetchVoucherDetails(voucherId: String): VoucherDetails

    suspend fun fetchUserSettings(): UserSettings

    suspend fun fetchPaymentMethods(): PaymentMethodsResponse

    /** Confirms the email address with the token from the confirmation link. */
    suspend fun verifyEmail(token: String): Response<ResponseBody>

    fun isLoggedIn(): Boolean
}

/*
 * Fetches the store filters of this loader's voucher and puts the whitelist or blacklist on the
 * activity, as the voucher's filter type selects; other filter types store nothing. Any Throwable,
 * including the one from a null voucher id, goes to NetworkUtils.handleError instead of
 * propagating.
 */
package app.voucherdetail

import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.FilterType
import com.app.tgtg.model.remote.voucher.response.VoucherDetails

import app.util.NetworkUtils

class StoreFiltersLoader(
    private val activity: VoucherDetailActivity,
    private val details: VoucherDetails
) {

    suspend fun load() {
        try {
            val voucherFilterResponse = activity.viewModel
                .voucherRepository.getVoucherFilters(details.id!!)

            when (details.filterType) {
                FilterType.WHITELIST -> {
                    activity.filteredStores = voucherFilterResponse.whitelist
                }
                FilterType.BLACKLIST -> {
                    activity.filteredStores = voucherFilterResponse.blacklist
                }
                else -> { }
            }
        } catch (t: Throwable) {
            NetworkUtils.handleError(activity, t)
        }
    }
}

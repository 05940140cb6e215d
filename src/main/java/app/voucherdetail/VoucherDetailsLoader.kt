/*
 * Loads a voucher's details by id and hands them to the activity for display. For whitelist or
 * blacklist vouchers it then fetches the store filters and puts the matching list on the activity.
 * Display comes before the filter request, so the details still appear if that second call fails.
 */
package app.voucherdetail

import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.FilterType

import app.util.NetworkUtils
import kotlin.coroutines.cancellation.CancellationException

class VoucherDetailsLoader(
    private val activity: VoucherDetailActivity,
    private val voucherId: String
) {

    suspend fun load() {
        try {
            val model = activity.viewModel
            val voucherDetails = model.voucherRepository.getVoucherDetails(voucherId)
            activity.showVoucherDetails(voucherDetails)

            // Store filters are only fetched for filtered vouchers
            if (voucherDetails.filterType == FilterType.NONE) return

            val voucherFilterResponse = activity.viewModel.voucherRepository.getVoucherFilters(voucherId)
            when (voucherDetails.filterType) {
                FilterType.WHITELIST -> {
                    activity.filteredStores = voucherFilterResponse.whitelist
                }
                FilterType.BLACKLIST -> {
                    activity.filteredStores = voucherFilterResponse.blacklist
                }
                else -> { }
            }
        } catch (t: Throwable) {
            // Cancellation is rethrown so the coroutine stops normally instead of being reported
            // as a network error.
            if (t is CancellationException) throw t
            NetworkUtils.handleError(activity, t)
        }
    }
}

/*
 * Fetches voucher headers and stops at the first one in the ACTIVE state. It then fetches that
 * voucher's details, shows a banner that opens them when tapped, and sets activeFound. If the
 * fetch returns null, or no voucher is active, activeFound stays false.
 */
package app.mainscreen

import com.app.tgtg.model.remote.voucher.VoucherState

class CheckVouchersCoroutine(
    private val presenter: MainPresenter
) {
    var activeFound = false

    suspend fun run() {
        val voucherHeaderList = presenter.userRepository.fetchVouchers() ?: return
        // A non-null result with a null vouchers list throws a NullPointerException.
        val voucherHeader = voucherHeaderList.vouchers!!
        for (header in voucherHeader) {
            if (header.state == VoucherState.ACTIVE) {
                val id = header.id!!
                val voucherDetails = presenter.userRepository.fetchVoucherDetails(id)
                presenter.view.showVoucherBanner(
                    voucherDetails.name.orEmpty(),
                    voucherDetails.shortDescription.orEmpty()
                ) {
                    presenter.fragmentRouter.openVoucherDetails(voucherDetails)
                }
                activeFound = true
                break
            }
        }
    }
}

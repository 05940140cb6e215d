/*
 * Click handler that passes its voucher detail activity to BottomSheetHelper.handleAction whenever
 * the bound view is clicked.
 */
package app.voucherdetail

import android.view.View

import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity

import app.helpers.BottomSheetHelper

class ActionClickListener(private val activity: VoucherDetailActivity) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        BottomSheetHelper.handleAction(activity)
    }
}

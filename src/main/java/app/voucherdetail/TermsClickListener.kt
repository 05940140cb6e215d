/*
 * Click handler that opens the current voucher's terms link in a web view titled with the terms
 * string; nothing happens when the voucher or its link is null.
 */
package app.voucherdetail

import android.view.View

import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity

import app.helpers.BottomSheetHelper

class TermsClickListener(private val activity: VoucherDetailActivity) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.voucher?.termsLink?.let { BottomSheetHelper.openWebView(
            activity,
            "termsAndConditions", it, R.string.webview_terms_and_condition_title,
            false
        ) }
    }
}

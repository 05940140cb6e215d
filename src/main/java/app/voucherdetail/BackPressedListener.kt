/*
 * Click handler that sends a view click to the activity's back-pressed dispatcher, as if system
 * back were pressed.
 */
package app.voucherdetail

import android.view.View

import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity

class BackPressedListener(private val activity: VoucherDetailActivity) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}

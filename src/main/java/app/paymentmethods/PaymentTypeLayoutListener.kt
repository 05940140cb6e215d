package app.paymentmethods

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.checkout.ui.PaymentOptionIconView
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.model.remote.payment.PaymentMethods

/**
 * The accepted payment types' icons, once laid out: when the row clips its first or last icon, the
 * icons are laid out again sharing the row's width evenly.
 */
class PaymentTypeLayoutListener(
    private val row: LinearLayout,
    private val activity: PaymentDetailActivity,
    private val methods: List<PaymentMethods>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        row.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val first = row.getChildAt(0) ?: return
        val last = row.getChildAt(row.childCount - 1)
        if (first.getLocalVisibleRect(Rect()) && last.getLocalVisibleRect(Rect())) return
        row.removeAllViews()
        methods.filter { it.providerType == "adyenPaymentMethod" }.forEach {
            val icon = PaymentOptionIconView(activity, it.paymentType!!.iconResId)
            icon.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            row.addView(icon)
        }
    }
}

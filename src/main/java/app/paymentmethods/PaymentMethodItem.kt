/*
 * Binds one saved payment method to a list row and routes the row's delete button to deleteCard on
 * the hosting PaymentDetailActivity.
 */
package app.paymentmethods

import android.view.View
import android.widget.TextView
import app.adaptercore.AdapterItem
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.model.remote.payment.PaymentMethods

/** A saved card on the payment details screen: its name (last digits) and its remove button. */
class PaymentMethodItem(val paymentMethods: PaymentMethods) : AdapterItem {

    override val layoutRes: Int
        get() = R.layout.payment_method_item

    override fun bindView(view: View) {
        val type = paymentMethods.paymentType
        // Prefers the recurring info's display value for the type, falls back to the type's name,
        // and shows nothing when there is no type.
        view.findViewById<TextView>(R.id.tvCardName)!!.text =
            type?.let { paymentMethods.recurringInfo?.getDisplayValue(it) } ?: type?.name
        view.findViewById<View>(R.id.btnDeleteCard)!!.setOnClickListener {
            (view.context as PaymentDetailActivity).deleteCard(paymentMethods)
        }
    }
}

/*
 * Click listener that runs BaseClickListener's own onClick first, then calls the fragment's
 * onPaymentSheetClicked.
 */
package app.checkout

import android.view.View
import app.ui.BaseClickListener

class PaymentSheetClickListener(
    private val fragment: EmbeddedCheckoutFragment
) : BaseClickListener(null) {

    override fun onClick(widget: View) {
        super.onClick(widget)

        fragment.onPaymentSheetClicked()
    }
}

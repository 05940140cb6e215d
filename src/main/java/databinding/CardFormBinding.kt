/*
 * Binds a card form that is already inflated. bind casts the root to LinearLayout and looks up
 * each field by ID, so a missing view stops binding with NullPointerException before the object
 * exists.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/**
 * Views of R.layout.card_form, the payment sheet's form (the provider's fields go in
 * checkoutContainer). The card observers know the pay button as btnPay, the payment flow as
 * payButton.
 */
class CardFormBinding(
    val root: LinearLayout,
    @JvmField val btnPay: Button,
    @JvmField val checkoutContainer: FrameLayout,
    @JvmField val closeButton: ImageButton,
    @JvmField val paymentMethodRow: LinearLayout,
    @JvmField val paymentMethodName: TextView,
    @JvmField val storeCheckBox: CheckBox,
    @JvmField val zipcodeInput: EditText,
) {
    /**
     * Same Button object as btnPay, not a copy, so both names see every change made through
     * either.
     */
    @JvmField val payButton: Button = btnPay

    companion object {
        @JvmStatic
        fun bind(view: View): CardFormBinding {
            // T is inferred from the constructor parameter each call fills, for example Button for
            // R.id.btnPay, so a view of another type throws ClassCastException.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return CardFormBinding(
                view as LinearLayout,
                find(R.id.btnPay),
                find(R.id.checkoutContainer),
                find(R.id.closeButton),
                find(R.id.paymentMethodRow),
                find(R.id.paymentMethodName),
                find(R.id.storeCheckBox),
                find(R.id.zipcodeInput),
            )
        }
    }
}

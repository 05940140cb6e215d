package ui

import androidx.fragment.app.DialogFragment

/**
 * The dialog that offers a voucher at checkout. Its host (the checkout sheet) is its [Listener]
 * and hears when the user goes back without one.
 */
open class VoucherDialog : DialogFragment() {

    interface Listener {
        /** The user went back without using a voucher. */
        fun onBackClicked()
    }

    /** The host listening to this dialog: the parent fragment, else the activity. */
    protected val listener: Listener?
        get() = (parentFragment as? Listener) ?: (activity as? Listener)
}

package ui

import androidx.fragment.app.DialogFragment

/**
 * The dialog that takes a payment step at checkout. Its host (the checkout sheet) is its
 * [Listener].
 */
open class PaymentDialog : DialogFragment() {

    interface Listener {
        /** The user continues: with [triggerFallback] payment starts at once with a fallback method. */
        fun onContinueClicked(triggerFallback: Boolean)

        /** The user closed the dialog. */
        fun onCloseClicked()

        /** The dialog went away. */
        fun onDismissed()
    }

    /** The host listening to this dialog: the parent fragment, else the activity. */
    protected val listener: Listener?
        get() = (parentFragment as? Listener) ?: (activity as? Listener)

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }
}

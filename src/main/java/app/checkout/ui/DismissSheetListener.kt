package app.checkout.ui

import android.view.View
import app.checkout.CheckoutCvcListener

class DismissSheetListener constructor(
    callback: CheckoutCvcListener,
    private val dialog: CvcBottomSheetDialog
) : Function1<View, Unit> {
    /**
     * Held as CvcSheetListener; the caller passes a CheckoutCvcListener.
     */
    private val callback: CvcBottomSheetDialog.CvcSheetListener = callback

    @Override
    override fun invoke(p1: View) {
        // Cancel is reported before dismissal, as in DismissClickListener.
        callback.onCancel()
        dialog.dismiss()
    }
}

/*
 * Click handler that reports a cancel to the sheet listener and then dismisses the CVC dialog.
 */
package app.checkout.ui

import android.view.View
import app.checkout.CvcInputListener

class DismissClickListener constructor(
    callback: CvcInputListener,
    private val dialog: CvcBottomSheetDialog
) : Function1<View, Unit> {
    /**
     * Held as CvcSheetListener; the caller passes a CvcInputListener.
     */
    private val callback: CvcBottomSheetDialog.CvcSheetListener = callback

    @Override
    override fun invoke(p1: View): Unit {
        // onCancel runs before dismiss, so the listener is told before the dialog starts closing.
        callback.onCancel()
        dialog.dismiss()
    }
}

/*
 * View callback with the same behaviour as DismissClickListener: it calls onCancel on the sheet
 * listener, then dismisses the CVC dialog.
 */
package app.checkout.ui

import android.view.View
import app.checkout.CvcInputListener

class DismissSheetListener constructor(
    callback: CvcInputListener,
    private val dialog: CvcBottomSheetDialog
) : Function1<View, Unit> {
    /**
     * Held as CvcSheetListener; the caller passes a CvcInputListener.
     */
    private val callback: CvcBottomSheetDialog.CvcSheetListener = callback

    @Override
    override fun invoke(p1: View) {
        // The listener is notified first, and only then is the dialog dismissed.
        callback.onCancel()
        dialog.dismiss()
    }
}

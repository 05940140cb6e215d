/*
 * Handles a back press during CVC entry: the listener is told the entry was cancelled, then the
 * dialog is dismissed.
 */
package app.checkout.ui

import androidx.activity.OnBackPressedCallback
import app.checkout.CvcInputListener

class BackPressCallback(
    private val callback: CvcInputListener,
    private val dialog: CvcBottomSheetDialog
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(onBackPressedCallback: OnBackPressedCallback) {
        callback.onCancel()
        dialog.dismiss()
    }
}

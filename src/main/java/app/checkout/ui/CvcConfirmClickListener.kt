/*
 * On confirm, reads the CVC typed into the dialog's input field, hands it to the listener's pay
 * callback, then dismisses the dialog.
 */
package app.checkout.ui

import android.view.View
import android.widget.EditText
import app.checkout.CvcInputListener
import com.app.tgtg.R

class CvcConfirmClickListener(
    private val callback: CvcInputListener,
    private val dialog: CvcBottomSheetDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        val input = dialog.findViewById<EditText>(R.id.cvcInputField)!!.text.toString()
        callback.onPay(input)
        dialog.dismiss()
    }
}

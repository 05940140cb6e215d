/*
 * Enables the CVC dialog's pay button only while the entered text is at least three characters
 * long.
 */
package app.checkout.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import com.app.tgtg.R

class PayButtonTextWatcher(private val dialog: CvcBottomSheetDialog) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // No-op
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // For example, "12" disables the button and "123" enables it. The !! throws if the dialog
        // has no btnPay view.
        dialog.findViewById<Button>(R.id.btnPay)!!.isEnabled = s != null
            && s.isNotEmpty()
            && s.length >= 3
    }
}

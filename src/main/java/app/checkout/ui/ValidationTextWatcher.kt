/*
 * Re-runs one AddressFragment validation after every edit of a field; the constructor flags choose
 * which one.
 */
package app.checkout.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

class ValidationTextWatcher(
    private val isFormCleared: Boolean,
    private val listener: AddressFragment,
    private val isDateField: Boolean,
    private val layout: TextInputLayout?,
    private val input: EditText,
    private val secondInput: EditText?
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // isFormCleared takes precedence over isDateField: the first triggers email validation,
        // the second phone validation, and with neither set the generic check gets the layout and
        // both inputs.
        if (isFormCleared) {
            listener.validateEmail()
        } else if (isDateField) {
            listener.validatePhone()
        } else {
            listener.validateInput("listener", layout, input, secondInput)
        }
    }
}

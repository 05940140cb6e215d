package app.util

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher that runs onChange after each change of the text. */
class TextWatcherHelper(private val onChange: () -> Unit) : TextWatcher {

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(text: Editable?) {
        onChange()
    }
}

/*
 * Shows the search container while the text is non-empty and hides it once the text is empty. A
 * null Editable leaves the container unchanged. Only afterTextChanged has any effect.
 */
package app.checkout.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import databinding.ChooseTopicBinding as SearchBinding

class SearchTextWatcher(private val binding: SearchBinding) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) { editable?.let { binding.container.visibility = if (editable.isNotEmpty()) View.VISIBLE else View.GONE } }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}

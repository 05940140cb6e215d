/*
 * Keeps a SearchFilterView's clear button visible exactly while its text field is non-empty. Only
 * afterTextChanged acts; the other two callbacks are empty.
 */
package app.browse.filter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.R.id as ViewIds

class SearchTextWatcher(private val searchView: SearchFilterView) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // A null Editable leaves the button as it was.
        editable?.let {
            searchView.find<ConstraintLayout>(ViewIds.clearSearchButton).visibility =
                when {
                    editable.isNotEmpty() -> View.VISIBLE
                    else -> View.GONE
                }
        }
    }
}

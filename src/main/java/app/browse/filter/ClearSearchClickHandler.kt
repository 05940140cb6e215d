/*
 * Click callback for the clear button that empties the search field and hides the button. The
 * SearchTextWatcher added in SearchFilterView also hides it once the text becomes empty.
 */
package app.browse.filter

import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.R.id as ViewIds

class ClearSearchClickHandler(private val searchView: SearchFilterView) : (View) -> Unit {
    override fun invoke(view: View) {
        searchView.find<EditText>(ViewIds.searchText).setText(
            ""
        )
        searchView.find<ConstraintLayout>(ViewIds.clearSearchButton).visibility =
            View.GONE
    }
}

/*
 * On a click, empties the search text and hides the search binding's container; the clicked view
 * itself is not used.
 */
package app.checkout.ui

import android.view.View
import databinding.ChooseTopicBinding as SearchBinding
import com.app.tgtg.customview.DiscoverSearchView

class ClearSearchAction(private val searchView: DiscoverSearchView, private val searchBinding: SearchBinding) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        searchBinding.searchText.setText("")
        searchBinding.container.visibility = View.GONE
    }
}

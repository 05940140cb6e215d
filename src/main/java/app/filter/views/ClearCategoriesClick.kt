/*
 * Clears all selected categories by giving the shared filter state a new empty list. It then posts
 * that same state to filterLiveData so observers redraw.
 */
package app.filter.views

import android.view.View
import com.app.tgtg.activities.filter.FilterActivity

internal class ClearCategoriesClick(private val activity: FilterActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        var viewModel = activity.viewModel
        viewModel.filters.categories = ArrayList()
        viewModel.filterLiveData.setValue(viewModel.filters)
    }
}

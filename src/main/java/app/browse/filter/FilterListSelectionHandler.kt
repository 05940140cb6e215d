/*
 * Calls filterList's change callback with 0L unless the position is 0, the action code is 4 or no
 * callback is set.
 */
package app.browse.filter

import com.app.tgtg.activities.main.fragments.browse.ui.filter.FilterListView

internal class FilterListSelectionHandler(private val filterList: FilterListView) : (Int, Int) -> Unit {
    override fun invoke(pos: Int, action: Int) {
        if(pos != 0 && action != 4) {
            filterList.onFilterChanged?.invoke(0L)
        }
    }
}

/*
 * Click handler that passes the clicked view, which must be a CategoryItemView, to the activity's
 * toggleCategory.
 */
package app.filter.views

import android.view.View
import com.app.tgtg.activities.filter.FilterActivity

internal class SecondCategoryToggleClick(private val activity: FilterActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.toggleCategory(view as CategoryItemView)
    }
}

/*
 * Puts the time filter back to the whole day, 00:00 to 24:00, by writing the shared filter state
 * directly. It then redraws through bindCollectionTime and posts nothing to any LiveData.
 */
package app.filter.views

import android.view.View
import com.app.tgtg.activities.filter.FilterActivity

internal class ResetTimeClick(private val activity: FilterActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.viewModel.filters.startHour = 0
        activity.viewModel.filters.startMinute = 0
        activity.viewModel.filters.endHour = 24
        activity.viewModel.filters.endMinute = 0
        activity.bindCollectionTime(activity.viewModel.filters)
    }
}

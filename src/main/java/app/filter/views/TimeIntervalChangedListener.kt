/*
 * Callback for the time sheet and the inverse of the conversion in OpenTimePickerClick. It splits
 * the start and end minutes into the hour and minute fields of the shared filter state, then posts
 * that state to timeLiveData. For example, 1050 gives 17 and 30, and 1440 gives 24 and 0.
 */
package app.filter.views

import app.filter.model.CollectionTimeInterval
import com.app.tgtg.activities.filter.FilterActivity

internal class TimeIntervalChangedListener(private val activity: FilterActivity) : (CollectionTimeInterval) -> Unit {
    override fun invoke(interval: CollectionTimeInterval) {
        var viewModel = activity.viewModel
        var filters = viewModel.filters
        var mins = interval.startMinutes
        filters.startHour = mins / 60
        filters.startMinute = mins % 60
        var endMins = interval.endMinutes
        filters.endHour = endMins / 60
        filters.endMinute = endMins % 60
        viewModel.timeLiveData.setValue(filters)
    }
}

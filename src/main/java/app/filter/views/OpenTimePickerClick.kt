/*
 * Opens the time-range sheet, prefilled with the current filter times as minutes since midnight.
 * For example, 17:30 becomes 17*60+30 = 1050, and 24:00 becomes 1440. It also passes whether the
 * device uses a 24-hour clock. The chosen range comes back through TimeIntervalChangedListener.
 */
package app.filter.views

import android.text.format.DateFormat
import android.view.View
import app.filter.model.CollectionTimeInterval
import com.app.tgtg.activities.filter.FilterActivity

internal class OpenTimePickerClick(private val activity: FilterActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val filters = activity.viewModel.filters
        val is24h = DateFormat.is24HourFormat(activity)
        val sheet = TimeIntervalSheet(
            activity,
            CollectionTimeInterval(filters.startHour * 60 + filters.startMinute, filters.endHour * 60 + filters.endMinute, is24h),
            TimeIntervalChangedListener(activity)
        )
        sheet.show()
    }
}

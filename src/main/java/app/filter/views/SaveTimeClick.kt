/*
 * Save button of the time sheet. It passes the picker's current interval to the sheet's callback
 * and then closes the sheet.
 */
package app.filter.views

import android.view.View

internal class SaveTimeClick(private val sheet: TimeIntervalSheet) : (View) -> Unit {
    override fun invoke(view: View) {
        sheet.onIntervalSelected(sheet.picker.collectionTimeInterval)
        sheet.dismiss()
    }
}

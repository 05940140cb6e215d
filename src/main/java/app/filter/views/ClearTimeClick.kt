/*
 * Clear button of the time sheet. It sets the start picker to 0 and the end picker to its maximum,
 * which is the widest range. It recomputes the interval from the pickers before reading it, passes
 * it to the sheet's callback and closes the sheet.
 */
package app.filter.views

import android.view.View
import android.widget.NumberPicker
import com.app.tgtg.R

internal class ClearTimeClick(private val sheet: TimeIntervalSheet) : (View) -> Unit {
    override fun invoke(view: View) {
        var picker = sheet.picker
        (picker.find(R.id.startTimePicker) as NumberPicker).value = 0
        var pickerEnd = picker.find(R.id.endTimePicker) as NumberPicker
        pickerEnd.value = pickerEnd.getMaxValue()
        picker.updateCollectionTimeInterval()
        sheet.onIntervalSelected(picker.collectionTimeInterval)
        sheet.dismiss()
    }
}

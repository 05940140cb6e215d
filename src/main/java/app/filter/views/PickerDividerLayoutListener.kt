/*
 * On the first global layout, copies the stroke view's height to the selection dividers of both
 * time pickers in a CollectionTimePickerView.
 */
package app.filter.views

import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.NumberPicker
import com.app.tgtg.R.id as ViewIds

class PickerDividerLayoutListener(
    private val view: View,
    private val pickerContainer: CollectionTimePickerView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener is removed first, so it runs only once even when it returns early below.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val viewById = pickerContainer.find<View>(ViewIds.stroke).height
        // selectionDividerHeight exists only from API 29. A stroke height of 0 or less is not
        // applied.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P || viewById <= 0) return
        val startPicker = pickerContainer.find<NumberPicker?>(ViewIds.startTimePicker)
        if (startPicker != null) {
            val endPicker = pickerContainer.find<NumberPicker?>(ViewIds.endTimePicker)
            if (endPicker != null) {
                startPicker.selectionDividerHeight = viewById
                endPicker.selectionDividerHeight = viewById
            }
        }
    }
}

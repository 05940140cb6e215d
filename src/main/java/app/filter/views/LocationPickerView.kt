package app.filter.views

import android.widget.NumberPicker

/**
 * Start-time picker listener of CollectionTimePickerView: a start at or after the end pushes the
 * end one slot later, then the interval is updated.
 */
class LocationPickerView(private val view: CollectionTimePickerView) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        val endPicker = view.find<NumberPicker>(com.app.tgtg.R.id.endTimePicker)
        if (newVal >= endPicker.value) {
            endPicker.value = minOf(newVal + 1, endPicker.maxValue)
        }
        view.updateCollectionTimeInterval()
    }
}

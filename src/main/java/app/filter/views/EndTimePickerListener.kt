package app.filter.views

import android.widget.NumberPicker

/**
 * End-time picker listener of CollectionTimePickerView: an end at or before the start pulls the
 * start one slot earlier, then the interval is updated.
 */
class EndTimePickerListener(private val view: CollectionTimePickerView) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        val startPicker = view.find<NumberPicker>(com.app.tgtg.R.id.startTimePicker)
        if (newVal <= startPicker.value) {
            startPicker.value = maxOf(newVal - 1, startPicker.minValue)
        }
        view.updateCollectionTimeInterval()
    }
}

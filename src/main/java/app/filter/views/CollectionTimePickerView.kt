/*
 * Shows a collection time window as two half-hour NumberPickers bound to a CollectionTimeInterval,
 * which it reads at construction and writes back through updateCollectionTimeInterval. A list of
 * minute offsets and a parallel array of clock labels share indexes, so each picker value indexes
 * both. A whole-day interval is narrowed to start at the next half-hour slot; any other interval
 * is shown as stored. Divider sizing is deferred to PickerDividerLayoutListener.
 */
package app.filter.views

import android.annotation.SuppressLint
import android.text.format.DateFormat
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import app.filter.model.CollectionTimeInterval
import com.app.tgtg.R
import com.app.tgtg.R.id as ViewIds
import com.app.tgtg.activities.filter.FilterActivity
import java.util.Calendar

@SuppressLint("ViewConstructor")
class CollectionTimePickerView(
    activity: FilterActivity,
    var collectionTimeInterval: CollectionTimeInterval,
) : LinearLayout(activity, null, 0) {
    // Caches child views looked up by id
    private var viewCache = hashMapOf<Int, View?>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> find(viewId: Int): T {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view as T
    }

    /**
     * Holds the minute offset for each picker index. For example, index 3 is 90 minutes and index
     * 48 is 1440, the end of the day.
     */
    private var minutes = arrayListOf<Int>()
    private var displayedValues: Array<String> = emptyArray()

    init {
        inflate(activity, R.layout.filter_selector_collection_time_item, this)

        // Set our minute values in ascending order
        val minutes = arrayListOf<Int>()
        for (hour in 0..24) {
            minutes += (0 + (hour * 60))
            minutes += (30 + (hour * 60))
        }

        this.minutes = minutes

        // Determine which set of formatted string to use based on user's time format setting
        val is24HourFormat = DateFormat.is24HourFormat(activity)
        val formats = mutableListOf<String>()
        when {
            is24HourFormat -> {
                (0..23).forEach {
                    formats += ("$it:00")
                    formats += ("$it:30")
                }
                formats += ("24:00")
            }
            else -> {
                formats += ("12:00 am")
                formats += ("12:30 am")
                (1..11).forEach {
                    formats += ("$it:00 am")
                    formats += ("$it:30 am")
                }
                formats += ("12:00 pm")
                formats += ("12:30 pm")
                (1..11).forEach {
                    formats += ("$it:00 pm")
                    formats += ("$it:30 pm")
                }
                formats += ("12:00 am")
            }
        }
        displayedValues = formats.toTypedArray()

        // Populate the start time picker
        find<NumberPicker>(ViewIds.startTimePicker).apply {
            val startListener: NumberPicker.OnValueChangeListener = LocationPickerView(this@CollectionTimePickerView)

            minValue = 0
            maxValue = this@CollectionTimePickerView.displayedValues.size - 1
            displayedValues = this@CollectionTimePickerView.displayedValues
            // Wrapping is off, so scrolling past the last slot does not jump back to the first.
            wrapSelectorWheel = false
            setOnValueChangedListener(startListener)
        }

        // Populate the end time picker
        find<NumberPicker>(ViewIds.endTimePicker).apply {
            val endListener: NumberPicker.OnValueChangeListener = EndTimePickerListener(this@CollectionTimePickerView)

            minValue = 0
            maxValue = this@CollectionTimePickerView.displayedValues.size - 1
            displayedValues = this@CollectionTimePickerView.displayedValues
            wrapSelectorWheel = false
            setOnValueChangedListener(endListener)
        }

        // Example: at 14:10 the loop picks 870 (14:30) at index 29 as the start and index 48
        // (1440) as the end. It then writes that window back into collectionTimeInterval.
        if (collectionTimeInterval.startMinutes == 0 && collectionTimeInterval.endMinutes == 1_440) {
            // Whole day: start at the first slot not earlier than now and end at the last slot
            val minutesSinceMidnight = getMinutesSinceMidnight().toInt()
            for (index in 0 until minutes.size) {
                if (minutes[index] >= minutesSinceMidnight) {
                    find<NumberPicker>(ViewIds.startTimePicker).value = index
                    find<NumberPicker>(ViewIds.endTimePicker).value =
                        find<NumberPicker>(ViewIds.endTimePicker).maxValue
                    updateCollectionTimeInterval()
                    break
                }
            }
        } else {
            // The interval is already set so use it
            minutes.forEachIndexed { index, value ->

                if (value == collectionTimeInterval.startMinutes) {
                    find<NumberPicker>(ViewIds.startTimePicker).value = index
                }

                if (value == collectionTimeInterval.endMinutes) {
                    find<NumberPicker>(ViewIds.endTimePicker).value = index
                }

            }
        }

        // Divider sizing waits for layout, since the stroke view's height is only known after
        // measuring.
        viewTreeObserver.addOnGlobalLayoutListener(PickerDividerLayoutListener(this, this))
    }

    /**
     * Sets the 12-hour HOUR field to 0 and AM_PM to AM to get today's midnight, then divides the
     * elapsed milliseconds by 60000. At 14:10:30 this gives 850.
     */
    private fun getMinutesSinceMidnight(): Long {
        val startCalendar = Calendar.getInstance()
        startCalendar.set(Calendar.HOUR, 0)
        startCalendar.set(Calendar.MINUTE, 0)
        startCalendar.set(Calendar.SECOND, 0)
        startCalendar.set(Calendar.MILLISECOND, 0)
        startCalendar.set(Calendar.AM_PM, Calendar.AM)
        return ((Calendar.getInstance().timeInMillis - startCalendar.timeInMillis) / 60000).toLong()
    }

    /**
     * Turns each picker's index into minutes through the shared list, and also records the
     * device's 24-hour setting on the interval.
     */
    fun updateCollectionTimeInterval() {
        collectionTimeInterval.startMinutes = minutes[find<NumberPicker>(ViewIds.startTimePicker).value]
        collectionTimeInterval.is24HourFormat = DateFormat.is24HourFormat(context)
        collectionTimeInterval.endMinutes = minutes[find<NumberPicker>(ViewIds.endTimePicker).value]
        collectionTimeInterval.is24HourFormat = DateFormat.is24HourFormat(context)
    }
}

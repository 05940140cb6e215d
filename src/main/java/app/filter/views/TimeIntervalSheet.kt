/*
 * Bottom-sheet dialog for picking a collection time range. It inflates the selector layout, sets
 * the title, wires the Clear and Save buttons, and adds a CollectionTimePickerView built from the
 * given interval to the content area. Both buttons read the picker, report the result through
 * onIntervalSelected and dismiss the sheet, so the caller receives the result only through that
 * callback.
 */
package app.filter.views

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.o_2
import app.filter.model.CollectionTimeInterval
import com.app.tgtg.R
import com.app.tgtg.activities.filter.FilterActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class TimeIntervalSheet(
    activity: FilterActivity,
    var interval: CollectionTimeInterval,
    val onIntervalSelected: (CollectionTimeInterval) -> Unit
) : BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme) {

    /**
     * Assigned in init after both click handlers are created. This works because the handlers read
     * picker only when clicked, not when they are built.
     */
    var picker: CollectionTimePickerView

    init {
        this.setContentView(View.inflate(context, R.layout.filter_selector_bottom_sheet, null))
        // Each findViewById here uses !!, so the inflated layout must contain the title,
        // clearButton, saveButton and content ids, or the constructor throws.
        findViewById<TextView>(com.appboy.R.id.title)!!.text = activity.getResources().getString(R.string.filter_item_title_collection_time)
        val clearButton = findViewById<TextView>(R.id.clearButton)!!
        o_2.setSafeOnClickListener(clearButton, ClearTimeClick(this))
        val saveButton = findViewById<TextView>(R.id.saveButton)!!
        o_2.setSafeOnClickListener(saveButton, SaveTimeClick(this))
        // The picker starts from the interval passed in. After that the sheet reads values only
        // from the picker, not from interval.
        this.picker = CollectionTimePickerView(activity, interval)
        findViewById<LinearLayout>(R.id.content)!!.addView(this.picker)
    }
}

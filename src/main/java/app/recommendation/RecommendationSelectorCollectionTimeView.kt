/*
 * A padded, centred text toggle for one collection time range; setting isChecked keeps the
 * selected state and the background colour in step.
 */
package app.recommendation

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.app.tgtg.R
import filter.CollectionTimeRange

/** One collection time the user can want recommendations for: a toggle, green while chosen. */
class RecommendationSelectorCollectionTimeView(context: Context, val timeRange: CollectionTimeRange) :
    AppCompatTextView(context) {

    var isChecked: Boolean = false
        set(value) {
            field = value
            isSelected = value
            setBackgroundColor(ContextCompat.getColor(context, if (value) R.color.brand_green_light else R.color.light_gray))
        }

    init {
        gravity = Gravity.CENTER
        // Converts 16dp to pixels; at density 2.0 that gives 32px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setText(
            when (timeRange) {
                CollectionTimeRange.MORNING -> R.string.recommendation_collection_time_morning
                CollectionTimeRange.AFTERNOON -> R.string.recommendation_collection_time_afternoon
                CollectionTimeRange.EVENING -> R.string.recommendation_collection_time_evening
            }
        )
        // The property's initial value does not run the setter, so this call is what gives a new
        // view its grey background.
        isChecked = false
    }
}

package callbacks

import app.locationpicker.LocationPickerView
import app.map.MapAdapter
import app.repository.ItemRepository
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.LocationPickerOverlay

/** One of several deferred actions, picked by [kind], on [target] with [argument]. */
class RunnableAdapter(private val target: Any, private val kind: Int, private val argument: Any) : Runnable {
    override fun run() {
        when (kind) {
            // The picker's map is laid out: its ring shows the saved distance.
            1 -> {
                (argument as MapAdapter).refresh()
                (target as LocationPickerView).requireViewById<LocationPickerOverlay>(R.id.locationOverLay)
                    .updateDistance(ItemRepository.getSearchRadius() * 1000)
            }
            else -> throw IllegalStateException("No action $kind")
        }
    }
}

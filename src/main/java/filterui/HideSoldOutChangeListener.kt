package filterui

import android.widget.CompoundButton
import com.app.tgtg.activities.filter.FilterActivity

/**
 * The filter screen's "hide sold out" box: the working filters take the new value and the screen
 * rebinds through sortLiveData. kind is the screen's listener kind; the filter screen passes 0.
 */
class HideSoldOutChangeListener(private val activity: FilterActivity, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val viewModel = activity.viewModel
        viewModel.filters.hideSoldOut = isChecked
        viewModel.sortLiveData.value = viewModel.filters
    }
}

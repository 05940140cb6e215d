/*
 * For a loading bucket item, shows the saved location on the card and sends change-location
 * requests to the main screen's location picker.
 */
package app.discover2

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.activities.main.MainActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager
import databinding.DiscoverLocationCardBinding
import discover.DiscoverRow
import discover.LoadingBucketItem

class LocationCardView(context: Context): DiscoverRowView(context) {
    lateinit var binding: DiscoverLocationCardBinding

    init {
        binding = DiscoverLocationCardBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Applies the given row to the view.
     *
     * @param discoverRow Discover row
     */
    override fun setDiscoverRow(discoverRow: DiscoverRow) {
        if (discoverRow !is LoadingBucketItem) {
            return
        }

        binding.locationCard.loadSavedLocation()
        // The activity is looked up at bind time. The MainActivity cast runs only when a location
        // change is requested, and it throws at that point if the host is a different activity.
        val activity = FragmentComponentManager.findActivity(context) as Activity
        binding.locationCard.onChangeLocation = {
            (activity as MainActivity).presenter.openLocationPicker()
        }
    }
}

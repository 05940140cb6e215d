/*
 * Binds a "nothing within distance" row, showing the bucket's title and subtext plus an optional
 * spacer text. Rows of any other type are ignored by `setDiscoverRow`.
 */
package app.discover2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import databinding.DiscoverNothingWithinDistanceViewBinding
import discover.DiscoverRow
import discover.DiscoverRowNothingWithinDistance

class NothingWithinDistanceView(context: Context) : DiscoverRowView(context, null, 0) {

    private lateinit var bucket: DiscoverBucket
    /**
     * Public and mutable, unlike the other row views, so outside code can reach or replace the
     * binding.
     */
    var binding: DiscoverNothingWithinDistanceViewBinding

    init {
        binding = DiscoverNothingWithinDistanceViewBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setDiscoverRow(discoverRow: DiscoverRow) {
        if (discoverRow !is DiscoverRowNothingWithinDistance) {
            return
        }

        bucket = discoverRow.bucket
        binding.title.text = bucket.title
        binding.subtext.text = bucket.subtext
        val spacer = bucket.spacer
        // A null or empty spacer makes the view `INVISIBLE` rather than `GONE`, so the layout
        // keeps its space.
        if (spacer.isNullOrEmpty()) {
            binding.spacer.visibility = View.INVISIBLE
        } else {
            // Visibility is set back to `VISIBLE` here, so a view reused after an empty spacer
            // shows text again.
            binding.spacer.text = spacer
            binding.spacer.visibility = View.VISIBLE
        }
    }
}

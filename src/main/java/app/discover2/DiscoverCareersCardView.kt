/*
 * Shows a discover row promoting careers, with a job headline and job context taken from the row's
 * bucket. Binding a DiscoverBucketRow fills in the texts and wires two listeners. Tapping the card
 * opens the careers page, and the close button dismisses the card through the onRowSelected
 * callback.
 */
package app.discover2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.activity.o_2
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import databinding.DiscoverCareersBinding
import discover.RowSelectionCallback
import kotlinx.android.synthetic.main.discover_careers.view.closeBtn
import discover.DiscoverBucketRow
import discover.DiscoverRow

/**
 * [DiscoverCareersCardView] is used to promote the careers page
 */
@SuppressLint("ViewConstructor")
class DiscoverCareersCardView(context: Context, callback: RowSelectionCallback) :
    DiscoverRowView(context) {

    /**
     * Renames the JVM setter so that it does not clash with the setDiscoverRow override below.
     */
    @set:JvmName("assignDiscoverRow")
    lateinit var discoverRow: DiscoverRow
    private lateinit var bucket: DiscoverBucket
    var binding: DiscoverCareersBinding
    var onRowSelected: (DiscoverRow) -> Unit

    init {
        onRowSelected = callback
        binding = DiscoverCareersBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun setDiscoverRow(discoverRow: DiscoverRow) {
        // Other row types are ignored and the earlier data stays in place. Listeners are installed
        // only after discoverRow is set, so a click never finds it uninitialized.
        if (discoverRow !is DiscoverBucketRow) return

        this.discoverRow = discoverRow
        this.bucket = discoverRow.bucket

        binding.tvJobContext.setText(bucket.jobContext)
        binding.tvJobHeadline.setText(bucket.jobHeadline)

        o_2.setSafeOnClickListener(this, CareersClickListener(this))

        o_2.setSafeOnClickListener(closeBtn, DismissCareersClickListener(this))
    }
}

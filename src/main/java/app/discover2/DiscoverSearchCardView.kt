/*
 * Row view for the search card: it inflates its layout into itself and spans the full list width,
 * and binding a row leaves the view unchanged.
 */
package app.discover2

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import databinding.DiscoverSearchCardBinding
import discover.DiscoverRow
import discover.SearchRow

/**
 * Search card
 */
class DiscoverSearchCardView(context: Context) : DiscoverRowView(context) {

    init {
        DiscoverSearchCardBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun setDiscoverRow(discoverRow: DiscoverRow) { val isSearchRow = discoverRow is SearchRow }
}

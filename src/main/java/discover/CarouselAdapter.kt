/*
 * Shows the cards of a carousel from items, each drawn as a how-it-works view or a careers card
 * view according to the row's type. Either kind can remove its own row: removeRow drops it from
 * items, notifies the removal and reports page 0 to onPositionChanged.
 */
package discover

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.discover2.DiscoverCareersCardView
import app.discover2.DiscoverRowView
import app.discover2.HowDoesItWorkView

/**
 * The cards of a discover carousel: how-it-works cards and careers cards. A dismissed card is taken
 * out, and onPositionChanged is told the page now shown.
 */
class CarouselAdapter : RecyclerView.Adapter<CarouselAdapter.CardHolder>() {

    val items = arrayListOf<DiscoverRow>()

    var onPositionChanged: ((Int) -> Unit)? = null

    class CardHolder(val view: DiscoverRowView) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    /**
     * Any row that is not a HowDoesItWorkRow is drawn as a careers card.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is HowDoesItWorkRow) HOW_IT_WORKS else CAREERS

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
        if (viewType == HOW_IT_WORKS) CardHolder(HowDoesItWorkView(parent.context))
        else CardHolder(DiscoverCareersCardView(parent.context) { row -> removeRow(row) })

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val row = items[position]
        holder.view.setDiscoverRow(row)
        (holder.view as? HowDoesItWorkView)?.setSelfRemovalRunnable { removeRow(row) }
    }

    private fun removeRow(row: DiscoverRow) {
        val index = items.indexOf(row)
        // A row no longer in items is ignored, so a repeated removal changes nothing.
        if (index < 0) return
        items.removeAt(index)
        notifyItemRemoved(index)
        onPositionChanged?.invoke(0)
    }

    companion object {
        private const val HOW_IT_WORKS = 0
        private const val CAREERS = 1
    }
}

package com.app.tgtg.activities.main.fragments.browse.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.browse.filter.BrowseFilterAction
import app.browse.filter.BrowseFilterButtonView
import app.browse.filter.BrowseFilterItemView
import app.browse.filter.SearchFilterView

/**
 * The chips of the browse filter row. The open-filters action shows as the filter button, the
 * search toggle as the search box, every other action as a chip styled by its type. A tap runs the
 * action, then reports (position, type) to onSelected.
 */
class FilterListAdapter(private val onSelected: (Int, Int) -> Unit) : RecyclerView.Adapter<FilterListAdapter.Holder>() {

    var items: List<BrowseFilterAction> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        when (viewType) {
            OPEN_FILTERS -> BrowseFilterButtonView(parent.context)
            SEARCH -> SearchFilterView(parent.context) { view ->
                items.firstOrNull { it is BrowseFilterAction.ToggleAction }?.action?.invoke(view)
            }
            else -> BrowseFilterItemView(viewType, parent.context)
        }
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        if (view is BrowseFilterItemView) {
            when (item) {
                is BrowseFilterAction.LabelledAction -> view.setLabel(item.label)
                is BrowseFilterAction.TitledAction -> view.setLabel(item.label)
                is BrowseFilterAction.ClearAllAction -> view.setLabel(item.label)
                else -> {}
            }
        }
        // The search box handles its own taps; its action runs when a search is sent.
        if (view !is SearchFilterView) {
            view.setOnClickListener {
                item.action(it)
                onSelected(holder.bindingAdapterPosition, item.type)
            }
        }
    }

    companion object {
        private const val SEARCH = 1
        private const val OPEN_FILTERS = 4
    }
}

/*
 * Each row's layout resource doubles as its view type, so onCreateViewHolder inflates that layout
 * straight into a plain holder and bindView fills it. The row count and change notices come from
 * AdapterItemList, which writes itemCount.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adaptercore.AdapterItem
import app.adaptercore.AdapterState
import app.adapteritems.AdapterItemList

/** A list of rows that each draw themselves (their layout and bindView). */
class ListAdapter<Item : AdapterItem> : AdapterState() {

    @JvmField
    val itemList = AdapterItemList<Item>(this)

    fun clear() = itemList.clear()

    /**
     * Rows with the same layout share a view type, so RecyclerView recycles their views between
     * them.
     */
    override fun getItemViewType(position: Int): Int = itemList.items[position].layoutRes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        itemList.items[position].bindView(holder.itemView)
}

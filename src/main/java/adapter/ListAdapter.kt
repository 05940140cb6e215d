package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.model.ItemListEntry
import app.util.NetworkUtils
import com.app.tgtg.R
import items.ListItem
import listeners.ClickListenerWrapper
import java.text.NumberFormat
import java.util.Currency

/**
 * A list of rows given to [differ]: item entries (drawn as item rows, with their store, name,
 * pickup time, stock and price) and rows that draw themselves ([ListItem]). A tap on a row goes
 * to [onClickListener].
 */
class ListAdapter<T : ListItem<*, *>> : RecyclerView.Adapter<ListAdapter.RowHolder>() {

    var onClickListener: ClickListenerWrapper? = null

    val differ: AsyncListDiffer<Any> = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
            oldItem is ItemListEntry && newItem is ItemListEntry ->
                oldItem.item?.information?.itemId == newItem.item?.information?.itemId
            oldItem is ListItem<*, *> -> oldItem.isSameAs(newItem)
            else -> oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
            if (oldItem is ItemListEntry && newItem is ItemListEntry) oldItem.item == newItem.item
            else areItemsTheSame(oldItem, newItem)
    })

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemViewType(position: Int): Int =
        when (val row = differ.currentList[position]) {
            is ListItem<*, *> -> row.layoutRes
            else -> R.layout.list_item_view
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = differ.currentList[position]
        holder.itemView.setOnClickListener { onClickListener?.onClick(row) }
        when (row) {
            is ListItem<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                (row as ListItem<*, View>).bind(holder.itemView)
            }
            is ItemListEntry -> bindItem(holder.itemView, row)
        }
    }

    private fun bindItem(view: View, entry: ItemListEntry) {
        val item = entry.item ?: return
        val context = view.context
        view.findViewById<TextView>(R.id.storeName)?.text =
            listOfNotNull(item.store.storeName, item.store.branch).filter { it.isNotEmpty() }.joinToString(" - ")
        view.findViewById<TextView>(R.id.itemName)?.text = NetworkUtils.getItemTitle(context, item)
        view.findViewById<TextView>(R.id.pickupTime)?.text = NetworkUtils.getPickupText(context, item, false)
        view.findViewById<TextView>(R.id.stockLabel)?.text = NetworkUtils.getStatusText(context, item)
        val price = item.information.displayPrice
        view.findViewById<TextView>(R.id.price)?.text = NumberFormat.getCurrencyInstance().apply {
            price.currency?.let { code -> runCatching { currency = Currency.getInstance(code) } }
        }.format(price.value)
        val cover = view.findViewById<ImageView>(R.id.ivStoreCoverImage)
        if (cover != null && context is Activity) {
            NetworkUtils.loadCover(context, item.information.coverPicture.currentUrl, cover)
        }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)
}

/*
 * Backs a paged RecyclerView list in which a null entry at the end of items is a loading footer.
 * addLoadingFooter and removeLoadingFooter add and remove that entry and toggle loadingMore.
 * getItemViewType uses the loadingMore flag to give the last position view type 0.
 * onBindViewHolder sends regular items to BindingViewHolder and the footer to bindFooter. Under
 * the "Auto_Favourite" experiment, a header item gets its own view type and is bound through
 * ListItemViewHolder.
 */
package app.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.discover.list.AutoFavoriteHeaderItem
import com.app.tgtg.R
import app.databinding.AutoFavoriteHeaderBinding
import app.databinding.RecyclerItemLoadingBinding
import app.experiments.ExperimentManager

abstract class LoadingListAdapter<T>(
    adapterCallback: AdapterCallback,
    val items: ArrayList<T?>? = ArrayList<T?>(),
) : RecyclerView.Adapter<LoadingListAdapter.ItemViewHolder>() {

    /**
     * True while the null footer sits at the end of items. It must stay in step with that entry,
     * because getItemViewType trusts it.
     */
    protected var loadingMore: Boolean = false

    /**
     * Despite its name, this is the type used for ordinary items, while the footer uses 0.
     */
    protected val loadingViewType: Int = 1

    final override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // This check runs before the type lookup, so under this experiment a header holder is
        // bound even though its type matches neither branch below.
        if (holder is ListItemViewHolder<*> && ExperimentManager.experimentVariant() == "Auto_Favourite") {
            @Suppress("UNCHECKED_CAST")
            (holder as ListItemViewHolder<T>).bindItem(items?.get(position))
            return
        }
        val type = getItemViewType(position)
        if (type == loadingViewType) {
            @Suppress("UNCHECKED_CAST")
            (holder as BindingViewHolder<T>).bindItem(items?.get(position))
        } else if (type == 0) {
            holder.bindFooter()
        }
    }

    final override fun getItemViewType(position: Int): Int {
        // While loading more, the last position holds the footer (view type 0)
        if (loadingMore) return if (position == (items?.let { it.size - 1 } ?: 0)) 0 else loadingViewType
        // Outside the experiment, a header item is treated as an ordinary item.
        return if (items?.get(position) is AutoFavoriteHeaderItem) {
            if (ExperimentManager.experimentVariant() == "Auto_Favourite") R.id.auto_favorite_list_header
            else loadingViewType
        } else loadingViewType
    }

    fun addLoadingFooter() {
        // The guard keeps repeated calls from appending a second null footer. A null items list
        // throws here.
        if (!loadingMore) {
            items!!.add(null)
            notifyItemInserted(items.size - 1)
        }
        loadingMore = true
    }

    fun removeLoadingFooter() {
        when {
            // A null or empty list only resets the flag, so no removal is notified.
            items.isNullOrEmpty() -> loadingMore = false
            loadingMore -> {
                // Only the last entry is removed, which holds the footer while loadingMore is
                // true.
                val position = items.size - 1
                items.removeAt(position)
                notifyItemRemoved(position)
                loadingMore = false
            }
            else -> loadingMore = false
        }
    }

    fun addItems(items: List<T>) {
        // The start is read before addAll, so 10 existing plus 5 new items notifies the inserted
        // range at positions 10 to 14.
        val startPosition = this.items!!.size
        this.items.addAll(items)
        notifyItemRangeInserted(startPosition, items.size)
    }

    abstract class BindingViewHolder<T>(binding: ViewDataBinding, adapterCallback: AdapterCallback) :
        ItemViewHolder(binding.root) {
        open fun bindItem(item: T?) {}

        override fun bindFooter() {}
    }

    class LoadingViewHolder(binding: RecyclerItemLoadingBinding) :
        ItemViewHolder(binding.root) {
        override fun bindFooter() {}
    }

    abstract class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bindFooter()
    }

    abstract class ListItemViewHolder<T>(
        binding: AutoFavoriteHeaderBinding,
        adapterCallback: AdapterCallback,
    ) : ItemViewHolder(binding.root) {
        open fun bindItem(item: T?) {}

        override fun bindFooter() {}
    }

}

package orderview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.orderview.BaseOrderView
import com.app.tgtg.model.remote.Order

/**
 * The order screen's list: each entry is one order view (order info, help, what's next, rating,
 * push banner), shown as it is. setItems binds every view to [order] and replaces the list.
 */
class OrderAdapter : RecyclerView.Adapter<OrderAdapter.ViewHolder>() {

    @JvmField
    val items: MutableList<BaseOrderView> = ArrayList()

    /** The order the views show; set before setItems. */
    @JvmField
    var order: Order? = null

    fun setItems(views: List<BaseOrderView>) {
        order?.let { current -> views.forEach { it.bind(current) } }
        items.clear()
        items.addAll(views)
        notifyDataSetChanged()
    }

    // Each view is its own type, so a holder is never reused for another view.
    override fun getItemViewType(position: Int): Int = System.identityHashCode(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = items.first { System.identityHashCode(it) == viewType }
        (view.parent as? ViewGroup)?.removeView(view)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {}

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: BaseOrderView) : RecyclerView.ViewHolder(view)
}

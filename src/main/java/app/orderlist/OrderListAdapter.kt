package app.orderlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapters.AdapterItemList
import app.util.PickupUtils
import com.app.tgtg.R
import com.app.tgtg.model.remote.MonthlyOrders
import com.app.tgtg.model.remote.Order
import orderlist.OrderListView
import java.text.DateFormatSymbols
import java.util.Locale

/**
 * The order list: one row per month (its name and year, the count of bags bought, then one line
 * per order), and a loading footer while the next page is on its way. A null entry in [items]
 * stands for the footer.
 */
class OrderListAdapter(
    val listener: OrderListView,
    val items: ArrayList<MonthlyOrders?>? = ArrayList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var loadingMore = false

    /** The loading footer's rows: one while the next page is on its way. */
    val loadingFooter = object : AdapterItemList {
        override fun getItemCount() = if (loadingMore) 1 else 0
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun getItemViewType(position: Int): Int =
        if (items?.get(position) == null) TYPE_FOOTER else TYPE_MONTH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_FOOTER) {
            FooterHolder(inflater.inflate(R.layout.recycler_item_loading, parent, false))
        } else {
            MonthHolder(inflater.inflate(R.layout.order_list_month, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val month = items?.get(position) ?: return
        (holder as MonthHolder).bind(month)
    }

    /** Adds one footer row, however often it is called. */
    fun addLoadingFooter() {
        if (!loadingMore) {
            items!!.add(null)
            notifyItemInserted(items.size - 1)
        }
        loadingMore = true
    }

    /** Removes the footer row, if there is one. */
    fun removeLoadingFooter() {
        if (loadingMore && !items.isNullOrEmpty() && items.last() == null) {
            val position = items.size - 1
            items.removeAt(position)
            notifyItemRemoved(position)
        }
        loadingMore = false
    }

    inner class MonthHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.tvMonthTitle)!!
        private val count: TextView = view.findViewById(R.id.tvMonthCount)!!
        private val orders: LinearLayout = view.findViewById(R.id.llMonthOrders)!!

        fun bind(month: MonthlyOrders) {
            val monthName = if (month.month in 1..12) {
                DateFormatSymbols.getInstance(Locale.getDefault()).months[month.month - 1]
            } else ""
            title.text = "$monthName ${month.year}".trim()
            count.text = month.orderCount.toString()
            orders.removeAllViews()
            val inflater = LayoutInflater.from(itemView.context)
            for (order in month.orders.orEmpty()) {
                val row = inflater.inflate(R.layout.order_list_item, orders, false)
                bindOrder(row, order)
                orders.addView(row)
            }
        }

        private fun bindOrder(row: View, order: Order) {
            row.findViewById<TextView>(R.id.tvOrderStoreName)!!.text = order.storeNameAndBranch
            row.findViewById<TextView>(R.id.tvOrderItemName)!!.text = order.itemName.orEmpty()
            row.findViewById<TextView>(R.id.tvOrderDate)!!.text =
                order.timeOfPurchase?.let { PickupUtils.formatDate(row.context, it) }.orEmpty()
            row.findViewById<TextView>(R.id.tvOrderState)!!.text = order.state.name
            row.setOnClickListener { listener.onOrderClick(order) }
        }
    }

    class FooterHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        const val TYPE_FOOTER = 0
        const val TYPE_MONTH = 1
    }
}

package orderlist

import com.app.tgtg.model.remote.Order

/** The screen that lists the user's orders; the list's rows report a tapped order to it. */
interface OrderListView {
    fun onOrderClick(order: Order)
}

/*
 * Fills the order screen's first card from an Order: init inflates the layout once, then each bind
 * writes every text view, found by id through a cache kept across binds.
 */
package app.orderview

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import app.util.PickupUtils
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.model.remote.Order
import java.text.NumberFormat
import java.util.Currency

/**
 * The order screen's first card: the store, the bag and its quantity, the pickup window and
 * address, and the price paid.
 */
class OrderInfoView(activity: BaseActivity) : BaseOrderView(activity) {

    private val viewCache = mutableMapOf<Int, View>()

    init {
        inflate(activity, R.layout.order_info_view, this)
        // RecyclerView parameters, so the card can sit in the order screen's list at full width.
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun bind(order: Order) {
        this.order = order
        text(R.id.tvOrderInfoStore, order.storeNameAndBranch)
        // A missing quantity counts as 1; only above 1 is a suffix added, e.g. 3 gives "name ×3".
        val quantity = order.quantity ?: 1
        text(
            R.id.tvOrderInfoItem,
            if (quantity > 1) "${order.itemName.orEmpty()} ×$quantity" else order.itemName.orEmpty()
        )
        text(R.id.tvOrderInfoPickup, order.pickupInterval?.let {
            PickupUtils.formatDate(context, it.intervalStart) + " " + PickupUtils.formatTimeRange(context, it)
        }.orEmpty())
        val address = order.pickupLocation?.address
        // Null or empty parts are dropped, so street "Main 1", postal code "" and city "Oslo" give
        // "Main 1, Oslo".
        text(R.id.tvOrderInfoAddress, listOfNotNull(address?.streetAddress, address?.postalCode, address?.city)
            .filter { it.isNotEmpty() }.joinToString(", "))
        text(R.id.tvOrderInfoPrice, order.priceIncludingTaxes?.let { price ->
            val format = NumberFormat.getCurrencyInstance()
            // A code Currency does not know throws; runCatching then keeps the locale's default
            // currency.
            price.currency?.let { code -> runCatching { format.currency = Currency.getInstance(code) } }
            format.format(price.value)
        }.orEmpty())
    }

    /**
     * The id must exist in the layout, since a null view fails the cast.
     */
    private fun text(@IdRes id: Int, value: String) {
        (getCachedView(id) as TextView).text = value
    }

    /** Only found views are cached; a missing id is looked up again on each call. */
    fun getCachedView(@IdRes resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }
}

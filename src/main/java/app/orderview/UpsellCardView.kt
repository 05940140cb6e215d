/*
 * Shows an upsell card on the order screen. It inflates its layout, sizes itself as a full-width
 * list row, and puts a click listener built from ItemChangedCallback on the root layout. Binding
 * only stores the order.
 */
package app.orderview

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.o_2
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.item.StoreLocation

class UpsellCardView(activity: OrderActivity) : BaseOrderView(activity) {

    private val viewCache = mutableMapOf<Int, View>()

    var pickupLocation: StoreLocation? = null

    var showUpsellCard: Boolean = false
        set(value) {
            field = value

            // Only true changes visibility; assigning false stores the flag and leaves the layout
            // as it is.
            if (value) {
                o_2.setVisibleOrGone(getCachedView(R.id.rootUpsellLayout) as LinearLayout, true)
            }
        }

    init {
        inflate(activity, R.layout.order_upsell_card, this)
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

       o_2.setSafeOnClickListener(getCachedView(R.id.rootUpsellLayout) as LinearLayout, ItemChangedCallback(this))
    }

    override fun bind(order: Order) {
        this.order = order
    }


    /**
     * Looks each view up once and then reuses it; an id that finds no view is not cached, so it is
     * searched for again on the next call.
     */
    fun getCachedView(@IdRes resId: Int): View? {
        var res = viewCache.get(resId)
        if (res == null) {
            res = findViewById(resId)
            if (res != null) {
                viewCache.put(resId, res)
            }
        }
        return res
    }

}

package orderview

import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.orderview.OrderRedeemer

/** A finished swipe (or the accessibility button) on the redeemer redeems the shown order. */
class RedeemClickListener(val activity: OrderActivity) : OrderRedeemer.RedeemListener {

    override fun onRedeem() {
        activity.orderViewModel.redeemOrder()
    }
}

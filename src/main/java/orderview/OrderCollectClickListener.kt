package orderview

import com.app.tgtg.activities.orderview.OrderActivity

/** "I collected it" in the unredeemed-order popup: the order is redeemed after all. */
class OrderCollectClickListener(val activity: OrderActivity) : () -> Unit {

    override operator fun invoke() {
        activity.orderViewModel.redeemOrder()
    }
}

package orderview

import com.app.tgtg.activities.orderview.OrderActivity

/** "I did not collect it" in the unredeemed-order popup: the order is marked not collected. */
class OrderCancelClickListener(val activity: OrderActivity) : () -> Unit {

    override operator fun invoke() {
        activity.orderViewModel.setOrderNotCollected()
    }
}

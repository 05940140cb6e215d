package app.manufacturer

import com.app.tgtg.activities.main.fragments.manufacturers.order.ManufacturerOrderActivity

/** "I did not collect it" in the parcel's unredeemed popup: the order is marked not collected. */
class ManufacturerCancelClickListener(val activity: ManufacturerOrderActivity) : () -> Unit {

    override operator fun invoke() {
        activity.orderViewModel.setOrderNotCollected()
    }
}

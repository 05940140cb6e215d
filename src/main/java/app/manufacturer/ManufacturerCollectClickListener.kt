package app.manufacturer

import com.app.tgtg.activities.main.fragments.manufacturers.order.ManufacturerOrderActivity

/** "I collected it" in the parcel's unredeemed popup: the order is redeemed after all. */
class ManufacturerCollectClickListener(val activity: ManufacturerOrderActivity) : () -> Unit {

    override operator fun invoke() {
        activity.orderViewModel.redeemOrder()
    }
}

package app.orderview

import android.content.Intent
import android.view.View
import com.app.tgtg.activities.orderview.UpsellStoresActivity

/**
 * A tap on the order screen's upsell card: opens the list of other bags near the order's pickup
 * point, which UpsellStoresActivity reads from the "pickup_location" extra.
 */
class ItemChangedCallback(val card: UpsellCardView) : (View) -> Unit {

    override operator fun invoke(view: View) {
        val location = card.pickupLocation?.latLngInfo ?: card.order?.pickupLocation?.latLngInfo ?: return
        card.context.startActivity(
            Intent(card.context, UpsellStoresActivity::class.java).putExtra("pickup_location", location)
        )
    }
}

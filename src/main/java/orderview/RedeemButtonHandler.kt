/*
 * Forwards a click to the redeemer's listener and does nothing when no listener is set.
 */
package orderview

import android.view.View
import com.app.tgtg.activities.orderview.OrderRedeemer

class RedeemButtonHandler(val redeemer: OrderRedeemer) : (View) -> Unit {

    override operator fun invoke(view: View) {
        redeemer.redeemListener?.onRedeem()
    }
}

/*
 * Forwards a click to the parent fragment, which must implement OrderOverViewListener or the cast
 * throws.
 */
package app.checkout.ui

import android.view.View

class OrderOverviewClickAction(private val fragment: ManufactureOverviewFragment) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        (fragment.parentFragment as ManufactureOverviewFragment.OrderOverViewListener).onOrderOverviewClick()
    }
}

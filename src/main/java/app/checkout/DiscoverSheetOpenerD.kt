/*
 * Displays a DISCOVER-type BagDiscoverDialog for the attached fragment's activity, dismissed on
 * navigation; a detached fragment makes requireActivity throw.
 */
package app.checkout

import d8.BagDiscoverDialog

class DiscoverSheetOpenerD(private val fragment: EmbeddedCheckoutFragment) : () -> Unit {
    override fun invoke() {
        val currentActivity = fragment.requireActivity()

        val bagDiscoverDialog = BagDiscoverDialog(currentActivity)

        bagDiscoverDialog.setType(BagDiscoverDialog.BagDiscoverType.DISCOVER)
        bagDiscoverDialog.closeOnNavigate = true
        bagDiscoverDialog.show()
    }
}

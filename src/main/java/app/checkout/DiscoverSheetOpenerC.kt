/*
 * Builds a BagDiscoverDialog on the fragment's activity, sets the DISCOVER type and
 * close-on-navigate, and shows it; throws when detached.
 */
package app.checkout

import d8.BagDiscoverDialog

class DiscoverSheetOpenerC(private val fragment: EmbeddedCheckoutFragment) : () -> Unit {
    override fun invoke() {
        val currentActivity = fragment.requireActivity()

        val bagDiscoverDialog = BagDiscoverDialog(currentActivity)

        bagDiscoverDialog.setType(BagDiscoverDialog.BagDiscoverType.DISCOVER)
        bagDiscoverDialog.closeOnNavigate = true
        bagDiscoverDialog.show()
    }
}

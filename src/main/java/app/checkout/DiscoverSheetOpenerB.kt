/*
 * Opens a DISCOVER BagDiscoverDialog on the hosting activity with closeOnNavigate set; it needs
 * the fragment attached, or requireActivity throws.
 */
package app.checkout

import d8.BagDiscoverDialog

class DiscoverSheetOpenerB(private val fragment: EmbeddedCheckoutFragment) : () -> Unit {
    override fun invoke() {
        val currentActivity = fragment.requireActivity()

        val bagDiscoverDialog = BagDiscoverDialog(currentActivity)

        bagDiscoverDialog.setType(BagDiscoverDialog.BagDiscoverType.DISCOVER)
        bagDiscoverDialog.closeOnNavigate = true
        bagDiscoverDialog.show()
    }
}

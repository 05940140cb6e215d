/*
 * Shows a BagDiscoverDialog of type DISCOVER over the fragment's activity, closing on navigation;
 * requireActivity throws if the fragment is detached.
 */
package app.checkout

import d8.BagDiscoverDialog

class DiscoverSheetOpenerA(private val fragment: EmbeddedCheckoutFragment) : () -> Unit {
    override fun invoke() {
        val currentActivity = fragment.requireActivity()

        val bagDiscoverDialog = BagDiscoverDialog(currentActivity)

        bagDiscoverDialog.setType(BagDiscoverDialog.BagDiscoverType.DISCOVER)
        bagDiscoverDialog.closeOnNavigate = true
        bagDiscoverDialog.show()
    }
}

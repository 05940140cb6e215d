package app.checkout

import app.util.BagDiscoverDialog

class DiscoverSheetOpenerC(private val fragment: EmbeddedCheckoutFragment) : () -> Unit {
    override fun invoke() {
        // requireActivity throws if no activity is attached. The sheet is cancelable, so users may
        // close it.
        val currentActivity = fragment.requireActivity()

        val bagDiscoverDialog = BagDiscoverDialog(currentActivity)

        bagDiscoverDialog.setType(BagDiscoverDialog.BagDiscoverType.DISCOVER)
        bagDiscoverDialog.cancelable = true
        bagDiscoverDialog.show()
    }
}

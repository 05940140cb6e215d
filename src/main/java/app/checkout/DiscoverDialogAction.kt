package app.checkout

import d8.BagDiscoverDialog

/*
 * Shows the discover dialog from the payment fragment's activity.
 */
class DiscoverDialogAction(val owner: PaymentFragment) : Function0<Unit> {
    override fun invoke() {
        // Throws IllegalStateException if the fragment is not attached to an activity.
        val activity = owner.requireActivity()
        val dialog = BagDiscoverDialog(activity)
        dialog.setType(BagDiscoverDialog.BagDiscoverType.DISCOVER)
        // Closable, so the user can leave without acting.
        dialog.closeOnNavigate = true
        dialog.show()
    }
}

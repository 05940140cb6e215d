/*
 * Dismisses the holder's popup; popupWindow must be set before this runs.
 */
package app.checkout.ui

class DismissPopupAction(private val popupHolder: PopupMenuHolder) : Function0<Unit> {
    override fun invoke() {
        popupHolder.popupWindow!!.dismiss()
    }
}

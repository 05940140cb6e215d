package app.mainscreen

import android.view.View
import android.widget.PopupWindow

/** The negative button of a main-screen popup: runs its action, then closes the popup. */
class PopupNegativeClick(
    private val window: PopupWindow,
    private val onNegative: () -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) {
        onNegative()
        window.dismiss()
    }
}

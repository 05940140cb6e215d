package app.mainscreen

import android.view.View
import android.widget.PopupWindow

/** The positive button of a main-screen popup: runs its action, then closes the popup. */
class PopupPositiveClick(
    private val window: PopupWindow,
    private val onPositive: () -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) {
        onPositive()
        window.dismiss()
    }
}

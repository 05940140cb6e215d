package app.mainscreen

import android.view.View
import android.widget.PopupWindow

/** Click actions on a popup window; kind 9 closes it. */
class WindowAction(private val kind: Int, private val target: Any) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            else -> (target as PopupWindow).dismiss()
        }
    }
}

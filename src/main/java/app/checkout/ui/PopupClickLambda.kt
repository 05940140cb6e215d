package app.checkout.ui

import android.view.View
import android.widget.PopupWindow
import androidx.core.util.Consumer

/**
 * A popup button's tap: kind 0 is the positive button, any other kind the neutral answer. The
 * builder's action for it runs (if set), then the popup closes.
 */
class PopupClickLambda(
    private val owner: ConfirmPopupBuilder,
    private val kind: Int,
    private val popupWindow: PopupWindow
) : Consumer<View> {
    override fun accept(view: View) {
        val action = if (kind == 0) owner.positiveAction else owner.neutralAction
        action?.invoke()
        popupWindow.dismiss()
    }
}

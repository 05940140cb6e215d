package popup

import android.view.Gravity
import android.widget.PopupWindow
import app.mainscreen.MainScreenView

/**
 * Shows a popup window over the main screen once its delay has passed. Type 1 centres it on the
 * screen (the "collection changed" popup); any other type anchors it at the bottom. Nothing is
 * shown once the screen has left its window (the activity was closed meanwhile).
 */
class DelayedPopupAction(
    private val screen: MainScreenView,
    private val type: Int,
    private val window: PopupWindow
) : Runnable {
    override fun run() {
        if (!screen.isAttachedToWindow || window.isShowing) return
        when (type) {
            1 -> window.showAtLocation(screen, Gravity.CENTER, 0, 0)
            else -> window.showAtLocation(screen, Gravity.BOTTOM, 0, 0)
        }
    }
}

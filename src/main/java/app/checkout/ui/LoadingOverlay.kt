package app.checkout.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import com.app.tgtg.customview.TGTGLoadingView

/**
 * The loading spinner over a whole screen: a dialog that blocks touches until it is hidden. It is
 * made once and shown again on each [show]; [cleanup] closes it for good when its screen goes.
 */
class LoadingOverlay(private val context: Context?) {

    private var dialog: Dialog? = null

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    /** Shows the spinner over the screen of [view], or of this overlay's own context. */
    @JvmOverloads
    fun show(view: View? = null) {
        val current = dialog ?: create(view?.context ?: context ?: return).also { dialog = it }
        if (!current.isShowing) {
            current.show()
        }
    }

    private fun create(context: Context): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        val container = FrameLayout(context)
        val size = (64 * context.resources.displayMetrics.density).toInt()
        container.addView(TGTGLoadingView(context), FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        dialog.setContentView(container)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    fun hide() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }

    /** Closes the overlay and lets it go, so no window outlives its screen. */
    fun cleanup() {
        hide()
        dialog = null
    }
}

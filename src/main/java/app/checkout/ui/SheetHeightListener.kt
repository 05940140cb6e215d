/*
 * One-shot layout listener: after the first layout pass, it stores the feedback sheet root's
 * height in sheetHeight and then runs the callback.
 */
package app.checkout.ui

import android.view.View
import android.view.ViewTreeObserver

class SheetHeightListener constructor(
    private val sheet: View,
    private val sheetScreen: FeedbackBottomSheet,
    private val callback: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    @Override
    override fun onGlobalLayout() {
        // Removing itself first keeps this one-shot, so later layouts cannot overwrite sheetHeight
        // or run the callback again.
        sheet.viewTreeObserver.removeOnGlobalLayoutListener(this)
        sheetScreen.sheetHeight = sheetScreen.binding.root.height
        callback()
    }
}

/*
 * Records the rating sheet's laid-out root height on the first global layout pass and then runs
 * the given callback.
 */
package app.checkout.ui

import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout

class ContainerHeightListener constructor(
    private val container: CoordinatorLayout,
    private val screen: RatingBottomSheet,
    private val callback: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    override fun onGlobalLayout() {
        // Removing itself first makes this one-shot; otherwise every later layout pass would
        // overwrite startHeight and run the callback again.
        container.viewTreeObserver.removeOnGlobalLayoutListener(this)
        screen.startHeight = screen.binding.root.height
        callback()
    }
}

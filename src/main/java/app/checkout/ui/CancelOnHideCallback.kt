/*
 * Bottom-sheet callback that cancels its CvcBottomSheetDialog as soon as the sheet reaches
 * STATE_HIDDEN; cancel also runs the dialog's cancel listener, and slide offsets are ignored.
 */
package app.checkout.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class CancelOnHideCallback(
    private val sheet: CvcBottomSheetDialog
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(view: View, slideOffset: Float) = Unit

    override fun onStateChanged(view: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) sheet.cancel()
    }
}

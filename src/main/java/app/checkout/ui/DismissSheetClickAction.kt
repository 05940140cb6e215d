/*
 * Dismisses the rating sheet on any click, ignoring the clicked view.
 */
package app.checkout.ui

import android.view.View

class DismissSheetClickAction(private val sheet: RatingBottomSheet) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        sheet.dismiss()
    }
}

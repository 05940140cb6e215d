/*
 * Passes a clicked star to the sheet, along with a ResetSheetAction that advances the sheet's
 * step.
 */
package app.checkout.ui

import android.view.View

class SheetViewClickAction(private val sheet: RatingBottomSheet) : Function1<View, Unit> {

    override fun invoke(view: View) { sheet.onStarClicked(view, ResetSheetAction(sheet = sheet)) }
}

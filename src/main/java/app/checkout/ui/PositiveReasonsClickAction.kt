/*
 * Saves the sheet's positive feedback into the order rating only when some was chosen, then
 * advances the sheet a step in every case.
 */
package app.checkout.ui

import android.view.View

class PositiveReasonsClickAction(private val sheet: RatingBottomSheet) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        if (sheet.positiveFeedback.isNotEmpty()) sheet.orderRating.positiveReasons = sheet.positiveFeedback
        sheet.advanceStep()
    }
}

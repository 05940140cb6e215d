/*
 * Advances the rating sheet to its next step when invoked.
 */
package app.checkout.ui

class ResetSheetAction(private val sheet: RatingBottomSheet) : Function0<Unit> {
    override fun invoke() {
        sheet.advanceStep()
    }
}

/*
 * Callback that moves the rating sheet to its next step by calling advanceStep.
 */
package app.checkout.ui

class RatingSheetAction constructor(private val screen: RatingBottomSheet) : () -> Unit {
    @Override
    override fun invoke() {
        screen.advanceStep()
    }
}

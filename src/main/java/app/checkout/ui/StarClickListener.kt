/*
 * Forwards a star tap to onStarClicked, passing a RatingSheetAction that calls advanceStep when
 * invoked.
 */
package app.checkout.ui

import android.view.View

class StarClickListener constructor(private val screen: RatingBottomSheet) : Function1<View, Unit> {
    @Override
    override fun invoke(v: View) {
        screen.onStarClicked(v, RatingSheetAction(screen))
    }
}

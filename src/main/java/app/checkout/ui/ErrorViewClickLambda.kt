/*
 * Star click handler: passes the clicked star to onStarClicked with a one-shot positive-button
 * binder sharing this flag.
 */
package app.checkout.ui

import android.view.View
import kotlin.jvm.internal.Ref

class ErrorViewClickLambda(
    private val owner: RatingBottomSheet,
    private val flag: Ref.BooleanRef
) : Function1<View, Unit> {
    override fun invoke(it: View){
        owner.onStarClicked(it, BindPositiveClickLambda(owner,flag))
    }
}

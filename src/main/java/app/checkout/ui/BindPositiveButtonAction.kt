/*
 * Binds the content-reasons action to the rating sheet's positive button on the first invocation;
 * the passed-in flag makes every later invocation do nothing.
 */
package app.checkout.ui

import app.helpers.BottomSheetHelper
import kotlin.jvm.internal.Ref

class BindPositiveButtonAction(
    private val owner: RatingBottomSheet,
    private val bound: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        if (!bound.element) {
            bound.element = true
            val btn = owner.binding.btnPositive
            BottomSheetHelper.setClickAction(btn, ContentOpenAction(owner))
        }
    }
}

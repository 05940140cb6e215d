/*
 * Wires the rating sheet's positive button to ServiceSelectedLambda only on the first call; the
 * shared flag turns later calls, from any holder of it, into no-ops.
 */
package app.checkout.ui

import app.helpers.BottomSheetHelper
import kotlin.jvm.internal.Ref

class BindPositiveClickLambda(
    private val owner: RatingBottomSheet,
    private val flag: Ref.BooleanRef,
) : Function0<Unit> {
    override fun invoke() {
        if (!flag.element) {
            flag.element = true
            BottomSheetHelper.setClickAction(owner.binding.btnPositive, ServiceSelectedLambda(owner))
        }
    }
}

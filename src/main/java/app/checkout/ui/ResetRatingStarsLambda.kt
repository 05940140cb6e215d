/*
 * Restores the rating sheet's service-rating title and sets every star back to the deselected
 * image.
 */
package app.checkout.ui

import com.app.tgtg.R

class ResetRatingStarsLambda(private val owner: RatingBottomSheet) : Function0<Unit> {
    override fun invoke(){
        owner.binding.title.text = owner.context.getString(R.string.order_rating_bottomsheet_title_service_rating)
        owner.starViews.forEach { it.setImageResource(R.drawable.star_deselected) }
    }
}

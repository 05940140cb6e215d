/*
 * Switches the rating sheet to its star-rating state. It registers a StarClickListener on each
 * star view, sets the rating title, shows the stars and badges, hides the image, funds title and
 * congrats icon, then fades the root in.
 */
package app.checkout.ui

import android.view.View
import androidx.activity.o_2
import com.app.tgtg.R

class ShowRatingAction constructor(private val screen: RatingBottomSheet) : () -> Unit {

    @Override
    override fun invoke() {
        screen.starViews.forEach { o_2.setSafeOnClickListener(it, StarClickListener(screen)) }

        screen.binding.tvCongratsTitle.text = screen.context
            .getString(R.string.order_rating_bottomsheet_title_content_rating)
        for (view in screen.starViews) {
            view.visibility = View.VISIBLE
        }
        screen.binding.ivRatingImage.visibility = View.GONE
        screen.binding.tvAddedFundsTitle.visibility = View.GONE
        screen.binding.ivRatingCongratsIcon.visibility = View.GONE
        screen.binding.llBadges.visibility = View.VISIBLE

        // ViewPropertyAnimator starts on its own, fading alpha to 1 over 250 ms. The fade can be
        // seen only if the root alpha was below 1 before.
        screen.binding.root.animate().alpha(1f).setDuration(250)
    }
}

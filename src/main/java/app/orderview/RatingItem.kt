package app.orderview

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.o_2
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import app.checkout.ui.RatingBottomSheet
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.RatingScore
import kotlinx.coroutines.CoroutineScope

/**
 * The collected order's rating card: five stars. A tap on a star opens the rating sheet with that
 * overall score (the positive flow from four stars up); once a rating is sent the card thanks the
 * user instead.
 */
class RatingItem(val activity: BaseActivity, val scope: CoroutineScope) : BaseOrderView(activity) {

    /** What the rating sheet reports when it closes. */
    interface Listener {
        /** [sent]: the rating went to the server; [userWritingText]: the user described the bag. */
        fun onRatingDismissed(sent: Boolean, userWritingText: Boolean)

        /** A rating of the positive flow was sent; [fiveStars] when it gave five stars. */
        fun onPositiveRatingSent(fiveStars: Boolean)
    }

    private val viewCache = mutableMapOf<Int, View>()
    private val starIds = listOf(R.id.ratingStarOne, R.id.ratingStarTwo, R.id.ratingStarThree, R.id.ratingStarFour, R.id.ratingStarFive)

    init {
        inflate(activity, R.layout.order_rating_item, this)
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        starIds.forEachIndexed { index, id ->
            o_2.setSafeOnClickListener(getCachedView(id) as ImageView) { openRating(index + 1) }
        }
    }

    override fun bind(order: Order) {
        this.order = order
        showStars(0)
        val rated = order.isRated == true
        (getCachedView(R.id.tvRatingTitle) as TextView).setText(
            if (rated) R.string.order_rating_thanks else R.string.order_rating_title
        )
        starIds.forEach { getCachedView(it)?.isEnabled = !rated }
    }

    private fun showStars(count: Int) {
        starIds.forEachIndexed { index, id ->
            (getCachedView(id) as ImageView).setImageResource(
                if (index < count) R.drawable.star_selected else R.drawable.star_deselected
            )
        }
    }

    private fun openRating(stars: Int) {
        val order = order ?: return
        showStars(stars)
        val rating = OrderRatingItem(overall = RatingScore(stars))
        RatingBottomSheet(activity, order, rating, scope, sheetListener, stars >= 4, isRedeemed = true, source = "Order").show()
    }

    /** The sheet's report: a sent rating turns the card into thanks, a dismissed one clears the stars. */
    private val sheetListener = object : Listener {
        override fun onRatingDismissed(sent: Boolean, userWritingText: Boolean) {
            if (sent) showThanks() else showStars(0)
        }

        override fun onPositiveRatingSent(fiveStars: Boolean) {
            showThanks()
        }
    }

    private fun showThanks() {
        order?.isRated = true
        order?.canBeRated = false
        (getCachedView(R.id.tvRatingTitle) as TextView).setText(R.string.order_rating_thanks)
        starIds.forEach { getCachedView(it)?.isEnabled = false }
    }

    /** Only found views are cached; a missing id is looked up again on each call. */
    fun getCachedView(@IdRes resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }
}

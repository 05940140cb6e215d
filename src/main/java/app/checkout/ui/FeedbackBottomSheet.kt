/*
 * Feedback dialog that inflates its layout, expands its sheet and wires three rating options and a
 * submit button to handler objects that each receive this sheet. applyRating stores the chosen
 * rating and refreshes every option's look. The first time it runs while the review area is not
 * visible, it also records the current height, makes the review area invisible and registers a
 * SheetHeightAnimator. That animator gets the rating list and review container to toggle on the
 * next layout pass.
 */
package app.checkout.ui

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.app.tgtg.R
import com.app.tgtg.model.remote.feedback.FeedbackContext
import com.app.tgtg.model.remote.feedback.FeedbackRating
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.checkout.BottomSheetCloseListener
import app.selvenex.FeedbackOptionListener
import listeners.FeedbackRetryListener
import databinding.FeedbackSheetBinding

class FeedbackBottomSheet(context: Context,
                          feedbackContext: FeedbackContext,
                          experiment: String
) : BottomSheetDialog(context, R.style.FeedbackBottomSheetDialogTheme) {

    /**
     * Inflated with no parent while properties initialise, so the init block can set it as the
     * dialog content.
     */
    val binding: FeedbackSheetBinding =
        DataBindingUtil.inflate(
            layoutInflater,
            R.layout.user_feedback_bottom_sheet,
            null,
            false
        )

    /**
     * JvmField exposes rating to Java as a plain public field with no getter or setter.
     */
    @JvmField var rating: FeedbackRating = FeedbackRating.NONE
    private lateinit var behavior: BottomSheetBehavior<View>
    /**
     * Root height before the review area is shown; SheetHeightListener writes to it as well.
     */
    var sheetHeight = 0

    companion object {
        const val DEFAULT_STATE = 0
    }

    init {
        setContentView(binding.root)
        // BottomSheetBehavior.from throws IllegalArgumentException unless this view's layout
        // params carry a BottomSheetBehavior.
        behavior = BottomSheetBehavior.from(binding.userFeedbackBottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            @Override
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // No-op
            }

            @Override
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // No-op
            }
        })
        // Each rating option's root view gets its own handler, and each handler is built with the
        // same number and this sheet.
        binding.ratingBadNotGood.binding.root.setOnClickListener(BottomSheetCloseListener(10, this))
        binding.ratingGoodGood.binding.root.setOnClickListener(FeedbackOptionListener(10, this))
        binding.ratingReallyGood.binding.root.setOnClickListener(FeedbackRetryListener(10, this))
        binding.btnSubmitFeedback.setOnClickListener(
            FeedbackSubmitListener(this, feedbackContext, experiment, binding)
        )

        // The root has a parent only after setContentView above, so this step must stay after it.
        // The cast fails if the parent is missing.
        val parent = binding.root.parent as View
        parent.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))

    }

    fun applyRating(rating: FeedbackRating) {
        this.rating = rating
        binding.ratingBadNotGood.setupViews(rating)
        binding.ratingGoodGood.setupViews(rating)
        binding.ratingReallyGood.setupViews(rating)
        // This guard limits the height capture and animator setup to times when the review area is
        // not visible. Once it is visible, later ratings only update the option views.
        if (binding.reviewContainer.visibility != View.VISIBLE) {
            val viewsToToggle = listOf(binding.rvRatingOptions, binding.reviewContainer)
            sheetHeight = binding.root.height
            // INVISIBLE keeps the review area hidden but still lets it take up layout space, so
            // the next layout pass already measures it.
            binding.reviewContainer.visibility = View.INVISIBLE
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(
                SheetHeightAnimator(binding.root, this, viewsToToggle, binding)
            )
        }
    }

}

/*
 * Builds its own views in code: a clickable vertical box holding a centred label, whose text
 * follows the rating read from XML, kept together in binding. setupViews then styles this one
 * button against the sheet's current answer. A layout-change listener is attached as the last step
 * of construction.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.checkout.ui.FeedbackResetOnLayout
import com.app.tgtg.R
import com.app.tgtg.model.remote.feedback.FeedbackRating

/**
 * One answer of the feedback sheet (not good, good, really good), set by the layout's
 * `feedbackRating`. [setupViews] marks it picked, dims it when another answer was picked, and
 * shows all answers alike while none is.
 */
class UserFeedbackButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The button's own views: [root] takes the taps. */
    class Binding(val root: LinearLayout, val label: TextView)

    val binding: Binding

    val rating: FeedbackRating

    init {
        val values = context.obtainStyledAttributes(attrs, R.styleable.UserFeedbackButton, defStyleAttr, 0)
        // The attribute's integer indexes FeedbackRating.values(), so the enum order must match
        // the attribute's values; a missing attribute gives index 0, and a number past the last
        // constant throws.
        rating = FeedbackRating.values()[values.getInt(R.styleable.UserFeedbackButton_feedbackRating, 0)]
        values.recycle()

        val padding = (12 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        root.isClickable = true
        root.setPadding(padding, padding, padding, padding)
        val label = TextView(context)
        label.gravity = Gravity.CENTER
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        label.text = when (rating) {
            FeedbackRating.NOT_GOOD -> context.getString(R.string.feedback_rating_not_good)
            FeedbackRating.GOOD -> context.getString(R.string.feedback_rating_good)
            FeedbackRating.REALLY_GOOD -> context.getString(R.string.feedback_rating_really_good)
            // A button set to NONE gets no label text.
            FeedbackRating.NONE -> ""
        }
        root.addView(label, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        binding = Binding(root, label)

        // The first layout shows the button unpicked.
        addOnLayoutChangeListener(FeedbackResetOnLayout(this))
    }

    fun setupViews(selected: FeedbackRating) {
        // Picked only when the answer is this button's own and is not NONE. With GOOD selected,
        // the GOOD button turns dark green with white text at full opacity, while NOT_GOOD and
        // REALLY_GOOD stay transparent with black text at half opacity. With NONE, every button
        // shows unpicked at full opacity.
        val picked = selected != FeedbackRating.NONE && selected == rating
        binding.root.setBackgroundColor(ContextCompat.getColor(context, if (picked) R.color.brand_green_dark else R.color.transparent))
        binding.label.setTextColor(ContextCompat.getColor(context, if (picked) R.color.white else R.color.black))
        alpha = if (selected == FeedbackRating.NONE || picked) 1f else 0.5f
    }
}

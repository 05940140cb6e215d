/*
 * A full-width, padded, clickable text view: setting reason shows its string resource, and the
 * activated state drives the bold typeface, with setChecked as its alias.
 */
package app.checkout.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.util.NetworkUtils
import model.RatingReason

/**
 * One choice in the rating sheet's list of reasons: the reason's text, shown bold while the
 * choice is activated (selected).
 */
class ReasonOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var reason: RatingReason? = null
        set(value) {
            field = value
            // A null reason clears the text instead of keeping the previous one.
            text = value?.let { context.getString(it.textRes) } ?: ""
        }

    init {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = NetworkUtils.dpToPx(12)
        setPadding(padding, padding, padding, padding)
        isClickable = true
    }

    fun setChecked(checked: Boolean) {
        isActivated = checked
    }

    /**
     * The typeface is set here rather than in setChecked, so any caller that sets the activated
     * state directly also gets bold or normal text.
     */
    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        setTypeface(null, if (activated) Typeface.BOLD else Typeface.NORMAL)
    }
}

/*
 * Draws a heart icon from an inflated FavoriteIconBinding and lets callers switch it between
 * active and inactive drawables through updateFavoriteIcon, optionally animating the active state
 * and calling PriceFormatUtils.vibrateAction.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.app.tgtg.R
import app.util.NetworkUtils
import databinding.FavoriteIconBinding
import app.util.PriceFormatUtils
import app.checkout.ui.ScaleBounceRunnable

class FavoriteIconView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, DEFAULT_VALUE) {

    var binding: FavoriteIconBinding

    init {
        binding = FavoriteIconBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Only the active state animates: when animate is set and NetworkUtils.asActivity finds an
     * activity, ScaleBounceRunnable is posted to its UI thread. If no activity is found, the elvis
     * sets the active drawable directly. showFeedback is checked independently of isFavorite, so
     * unfavouriting can also trigger it.
     */
    fun updateFavoriteIcon(isFavorite: Boolean, animate: Boolean, showFeedback: Boolean) {
        val b = binding
        if (isFavorite) {
            if (animate) {
                NetworkUtils.asActivity(getContext())?.runOnUiThread(
                    ScaleBounceRunnable(b.icon)
                ) ?: b.icon.setBackgroundResource(R.drawable.ic_heart_white_active)
            } else {
                b.icon.setBackgroundResource(R.drawable.ic_heart_white_active)
            }
        } else {
            b.icon.setBackgroundResource(R.drawable.ic_heart_white_inactive)
        }
        if (showFeedback) {
            PriceFormatUtils.vibrateAction(getContext())
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

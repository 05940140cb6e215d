package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.o_2
import databinding.RecommendationEmptyCardBinding

/**
 * The card shown when there are no recommendations yet: a title, texts and a button that leads to
 * the recommendation preferences (setOnEditRecommendation).
 */
class RecommendationEmptyCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private val binding = RecommendationEmptyCardBinding.inflate(LayoutInflater.from(context), this, true)

    fun getBinding(): RecommendationEmptyCardBinding = binding

    fun setOnEditRecommendation(onEdit: () -> Unit) {
        o_2.setSafeOnClickListener(binding.button) { onEdit() }
    }
}

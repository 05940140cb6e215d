package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * A text input layout that leaves its field's background alone: an error shows as text only,
 * while the screen sets the field's own error background itself.
 */
class NoChangingBackgroundTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle
) : TextInputLayout(context, attrs, defStyleAttr) {

    override fun setError(errorText: CharSequence?) {
        super.setError(errorText)
        clearFieldTint()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        clearFieldTint()
    }

    /** TextInputLayout tints the field's background in the error colour; this takes that off. */
    private fun clearFieldTint() {
        editText?.background?.clearColorFilter()
    }
}

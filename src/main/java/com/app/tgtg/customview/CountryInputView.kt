package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * A field that shows one country by name; [iso] is the country it holds. Tapping it is left to the
 * screen (a list of countries to pick from).
 */
class CountryInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var iso: String? = null
        private set

    init {
        isClickable = true
        isFocusable = true
    }

    fun setCountry(countryIso: String) {
        iso = countryIso
        text = Locale("", countryIso).displayCountry
    }
}

package app.itembindings

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

/**
 * Views of R.layout.favourite_prompt_header, as SyleTraAdapter binds them.
 */
class AboutButtonBinding(
    val root: ConstraintLayout,
    @JvmField val guideline1: Guideline,
    @JvmField val guideline2: Guideline,
    @JvmField val ivLogoTGTG: AppCompatImageView,
    @JvmField val tvHeaderTitle: AppCompatTextView,
)

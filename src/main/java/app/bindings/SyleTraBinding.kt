package app.bindings

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of R.layout.fragment_favourite_prompt, as SyleTraFragment binds them.
 */
class SyleTraBinding(
    val root: ConstraintLayout,
    @JvmField val btnContinueFavourite: AppCompatButton,
    @JvmField val btnSkip: AppCompatTextView,
    @JvmField val guidelineLeft: Guideline,
    @JvmField val guidelineRight: Guideline,
    @JvmField val rvSyleTra: RecyclerView,
)

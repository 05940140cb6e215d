package app.content

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.ViewCompat

/** Colour helpers the library names otherwise (colours themselves: ContextCompat.getColor): a view's background tint. */
object ColorResources {
    /** Tints the view's background; null removes the tint. */
    @JvmStatic
    fun applyTint(view: View, tint: ColorStateList?) = ViewCompat.setBackgroundTintList(view, tint)
}

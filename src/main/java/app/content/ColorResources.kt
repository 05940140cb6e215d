package app.content

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

/** Colours: a colour resource resolved against the context's theme, and a view's background tint. */
object ColorResources {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** Tints the view's background; null removes the tint. */
    @JvmStatic
    fun applyTint(view: View, tint: ColorStateList?) = ViewCompat.setBackgroundTintList(view, tint)
}

package app.content

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat

/** Colours and tints: a colour resource resolved against the context's theme, and the view tints. */
object ColorResources {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** Tints the view's background; null removes the tint. */
    @JvmStatic
    fun applyTint(view: View, tint: ColorStateList?) = ViewCompat.setBackgroundTintList(view, tint)

    @JvmStatic
    fun setImageTintList(view: ImageView, tint: ColorStateList?) = ImageViewCompat.setImageTintList(view, tint)

    @JvmStatic
    fun setTextAppearance(view: TextView, styleRes: Int) = TextViewCompat.setTextAppearance(view, styleRes)
}

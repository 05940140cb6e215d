package app.content

import android.content.Context
import androidx.core.content.ContextCompat

/** A colour resource resolved against the context's theme. */
object ColorResources {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}

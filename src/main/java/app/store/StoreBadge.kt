package app.store

import android.content.Context

/**
 * A badge a store has earned: an icon, a label, a title format string (taking the value) and the
 * value it counts.
 */
class StoreBadge(val title: Int, val value: Long, private val icon: Int, private val labelRes: Int) {
    fun iconRes(): Int = icon

    fun label(context: Context): String = context.getString(labelRes)
}

package items

import android.view.View
import androidx.annotation.LayoutRes

/**
 * A row of a list that draws itself: its layout, and how it fills a view of that layout with
 * [model].
 */
abstract class ListItem<M, V : View>(val model: M) {

    @get:LayoutRes
    abstract val layoutRes: Int

    abstract fun bind(view: V)

    /** Same row for the list's differ: same kind and same model. */
    open fun isSameAs(other: Any): Boolean = other is ListItem<*, *> && other.javaClass == javaClass && other.model == model
}

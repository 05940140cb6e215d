package app.actions

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row that stands for one action: a tap anywhere on the row triggers [clickAction]. */
class ActionViewHolder(
    itemView: View,
    @JvmField val clickAction: ClickAction
) : RecyclerView.ViewHolder(itemView) {

    fun interface ClickAction {
        fun trigger()
    }
}

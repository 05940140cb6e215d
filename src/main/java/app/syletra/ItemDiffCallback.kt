/*
 * Lets DiffUtil match Items by information.itemId and skip rebinding only when old and new Items
 * are equal.
 */
package app.syletra

import androidx.recyclerview.widget.DiffUtil
import com.app.tgtg.model.remote.item.response.Item

class ItemDiffCallback: DiffUtil.ItemCallback<Item>() {

    override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem.information.itemId == newItem.information.itemId

    override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
}

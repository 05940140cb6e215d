/*
 * Matches list entries whose item has the same itemId as the given item; null entries never match.
 */
package app.discover.list

import app.model.ItemListEntry
import com.app.tgtg.model.remote.item.response.Item

class SameItemIdPredicate(val item: Item) : Function1<ItemListEntry?, Boolean?> {

    override fun invoke(entry: ItemListEntry?): Boolean {
        return if (entry == null) false else entry.item?.information?.itemId == item.information.itemId
    }
}

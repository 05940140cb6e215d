package app.model

import com.app.tgtg.model.remote.item.response.Item

/**
 * One entry of an item list: the item (null for a placeholder entry) and what to do when it is
 * chosen.
 */
open class ItemListEntry(val item: Item?, val onItemSelected: (Item) -> Unit)
